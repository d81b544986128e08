// Stand-in for Google Mobile Ads' banner view (the ad SDK is not served here). A plain, empty View
// that layouts can hold; no ad is ever fetched or drawn.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  public AdView(Context context) {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {}

  public void pause() {}

  public void resume() {}

  public void destroy() {}
}
