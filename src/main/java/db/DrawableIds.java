package db;

/** Drawables the recorder shows on its record button. */
public final class DrawableIds {
  public static final int icRecord = R.drawable.ic_record;
  public static final int icPause = R.drawable.ic_pause;

  private DrawableIds() {}
}
