/*
 * Room generates the code for inserting one recording and for reading all of them back, newest
 * timestamp first.
 */
package sound.recorder.widget.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import entity.AudioRecord;

@Dao
public interface AudioRecordDao {
  @Insert
  void insert(AudioRecord record);

  @Query("SELECT * FROM audioRecords ORDER BY timestamp DESC")
  List<AudioRecord> getAll();
}
