package app.ads;

import com.google.android.gms.ads.LoadAdError;

/** Told how an AdLoadTask's load ended. */
public interface AdLoadCallback {
  void onAdFailedToLoad(LoadAdError error);
}
