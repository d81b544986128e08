// Stand-in for the ad SDK's internal ad loader that app.ads.AdLoadTask builds (the ad SDK is not
// served here). A load never fills: the callback gets LoadAdError.NO_FILL.
package com.google.android.gms.internal.ads;

import android.content.Context;

import app.adconfig.RequestConfig;
import app.adrequest.RequestInfo;
import app.ads.AdLoadCallback;

import com.google.android.gms.ads.LoadAdError;

public class m90 {
  public m90(Context context, RequestInfo requestInfo, RequestConfig requestConfig, String adUnitId) {}

  public void b(AdLoadCallback callback) {
    callback.onAdFailedToLoad(LoadAdError.NO_FILL);
  }
}
