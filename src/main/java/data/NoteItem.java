package data;

import com.google.gson.Gson;

import org.json.JSONObject;

/** One stored note. Its note field holds the JSON form of a NoteItem with the title and text. */
public class NoteItem {
  private long id;
  private String title;
  private String note;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  /** The text inside the stored JSON, read as the edit dialog reads it, or the note as it is. */
  public String getText() {
    try {
      new JSONObject(note);
      return new Gson().fromJson(note, NoteItem.class).getNote();
    } catch (Exception e) {
      return note;
    }
  }
}
