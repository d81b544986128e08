/*
 * Gives the view ids of the rename and note dialogs' inputs, buttons and title short constant
 * names for findViewById lookups.
 */
package res;

import elbetro.music.bali.R;

/** Views of the rename and note dialogs. */
public final class ViewIds {
  public static final int fileNameInput = R.id.file_name_input;
  public static final int saveButton = R.id.save_button;
  public static final int deleteButton = R.id.delete_button;
  public static final int noteInput = R.id.note_input;
  public static final int titleInput = R.id.title_input;
  public static final int dialogTitle = R.id.dialog_title;

  private ViewIds() {}
}
