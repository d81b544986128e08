package entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One saved recording: its name, file path, save time and duration ("mm:ss"). */
@Entity(tableName = "audioRecords")
public class AudioRecord {
  @PrimaryKey(autoGenerate = true)
  public int id;

  public String filename;
  public String filePath;
  public long timestamp;
  public String duration;

  public AudioRecord(String filename, String filePath, long timestamp, String duration) {
    this.filename = filename;
    this.filePath = filePath;
    this.timestamp = timestamp;
    this.duration = duration;
  }
}
