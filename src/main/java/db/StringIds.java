/*
 * Collects the voice recorder's message string resources under short constant names, so callers
 * use these fields instead of referring to R.string entries directly.
 */
package db;

/** Messages of the voice recorder. */
public final class StringIds {
  public static final int noInternet = R.string.no_internet;
  public static final int permissionDenied = R.string.permission_denied;
  public static final int pausedStatus = R.string.paused_status;
  public static final int recordCanceled = R.string.record_canceled;
  public static final int recordHint = R.string.record_hint;
  public static final int recordPaused = R.string.record_paused;
  public static final int recordResumed = R.string.record_resumed;
  public static final int recordSaved = R.string.record_saved;
  public static final int recordStarted = R.string.record_started;
  public static final int unsupportedVersion = R.string.unsupported_version;

  /**
   * The private constructor keeps the class from being instantiated, since it only holds
   * constants.
   */
  private StringIds() {}
}
