/*
 * SQLite helper for a single notes table in database "notes_db", version 1. It can insert, find
 * one note by id, list all notes, count, update and delete. Every read goes through query, which
 * sorts by id descending and turns each row into a NoteItem. getWritableDatabase and
 * getReadableDatabase open the database only when it is first used.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The notes table: id, title and note, newest first when listed. */
public class NoteStorage extends SQLiteOpenHelper {
  private static final String TABLE = "notes";

  public NoteStorage(Context context) {
    super(context, "notes_db", null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, note TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Any raise of the version number drops and recreates the table, so every stored note is lost.
    db.execSQL("DROP TABLE IF EXISTS " + TABLE);
    onCreate(db);
  }

  /** Returns the new row's id. */
  public long insertNote(String note, String title) {
    ContentValues values = new ContentValues();
    values.put("title", title);
    values.put("note", note);
    // SQLiteDatabase.insert returns -1 when the row cannot be inserted.
    return getWritableDatabase().insert(TABLE, null, values);
  }

  /** The note with that id, or null. */
  public NoteItem getNote(long id) {
    // The id is bound as a query argument rather than concatenated into the SQL.
    List<NoteItem> found = query("id = ?", new String[] {String.valueOf(id)});
    return found.isEmpty() ? null : found.get(0);
  }

  public List<NoteItem> getAllNotes() {
    return query(null, null);
  }

  public int getNotesCount() {
    return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE);
  }

  public int updateNote(NoteItem item) {
    ContentValues values = new ContentValues();
    values.put("title", item.getTitle());
    values.put("note", item.getNote());
    // Returns the number of rows changed, which is 0 when no row has this item's id.
    return getWritableDatabase().update(TABLE, values, "id = ?", new String[] {String.valueOf(item.getId())});
  }

  public void deleteNote(NoteItem item) {
    getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(item.getId())});
  }

  private List<NoteItem> query(String selection, String[] args) {
    List<NoteItem> notes = new ArrayList<>();
    // Try-with-resources closes the cursor even if a column lookup throws. Under AUTOINCREMENT a
    // larger id means a later insert, so ids 1, 2 and 3 come back as 3, 2, 1.
    try (Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null, "id DESC")) {
      while (cursor.moveToNext()) {
        NoteItem item = new NoteItem();
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is not in the
        // result.
        item.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        item.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
        item.setNote(cursor.getString(cursor.getColumnIndexOrThrow("note")));
        notes.add(item);
      }
    }
    return notes;
  }
}
