package res;

import elbetro.music.bali.R;

/** Layouts of the recorder's dialogs. */
public final class LayoutIds {
  public static final int renameDialog = R.layout.dialog_rename;
  public static final int noteDialog = R.layout.dialog_note;

  private LayoutIds() {}
}
