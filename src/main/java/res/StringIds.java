/*
 * Names the notes dialogs' title strings and the open, edit and delete option labels as constants,
 * so callers never refer to R.string directly.
 */
package res;

import elbetro.music.bali.R;

/** Texts of the notes dialogs. */
public final class StringIds {
  public static final int newNoteTitle = R.string.new_note_title;
  public static final int editNoteTitle = R.string.edit_note_title;
  public static final int optionsTitle = R.string.options_title;
  public static final int optionOpen = R.string.option_open;
  public static final int optionEdit = R.string.option_edit;
  public static final int optionDelete = R.string.option_delete;

  private StringIds() {}
}
