package sound.recorder.widget.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import entity.AudioRecord;

/** The saved recordings, in the database "audioRecords". */
@Database(entities = {AudioRecord.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
  public abstract AudioRecordDao audioRecordDao();
}
