// Stand-in for Google Mobile Ads' LoadAdError (the ad SDK is not served here). NO_FILL is the
// only answer the stand-in loaders give.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
  public static final LoadAdError NO_FILL = new LoadAdError("No fill.");

  public LoadAdError(String message) {
    super(message);
  }
}
