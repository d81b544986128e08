/*
 * Base activity that gives its subclasses ad helpers, styled toasts, a network check, and getters
 * for the app's strings and colours. The interstitial is a single slot: loadInterstitial fills it
 * asynchronously when an ad loads, and showInterstitial empties it. Each loaded ad is therefore
 * shown at most once, and another load must finish before the next show.
 */
package base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import elbetro.music.bali.R;

import utils.AppPreferences;
import utils.AppToasts;

/**
 * Base of every screen: the banner, the interstitial offered when leaving an instrument, toasts,
 * the network check and the app's own values for AppHelper.prepare.
 */
public class BaseActivity extends AppCompatActivity {
  /**
   * Null until a load succeeds, and null again after a show.
   */
  private InterstitialAd interstitialAd;

  public void loadBanner(AdView adView) {
    adView.loadAd(new AdRequest.Builder().build());
  }

  public void initAds() {
    MobileAds.initialize(this);
  }

  public void loadInterstitial() {
    // The ad unit id comes from preferences. Only onAdLoaded is overridden, so a failed load
    // leaves the slot as it was.
    InterstitialAd.load(this, new AppPreferences(this).getInterstitialId(),
        new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
          @Override
          public void onAdLoaded(@NonNull InterstitialAd ad) {
            interstitialAd = ad;
          }
        });
  }

  /** Shows the loaded interstitial once; nothing happens when none has loaded. */
  public void showInterstitial() {
    if (interstitialAd != null) {
      interstitialAd.show(this);
      // Clearing the slot makes a second call do nothing until another ad loads.
      interstitialAd = null;
    }
  }

  public void showMessage(String message) {
    AppToasts.makeToast(this, message, Toast.LENGTH_SHORT, 4, true).show();
  }

  public void showError(String message) {
    AppToasts.makeToast(this, message, Toast.LENGTH_SHORT, 3, true).show();
  }

  public boolean isNetworkAvailable(Context context) {
    ConnectivityManager manager =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    Network network = manager.getActiveNetwork();
    // Available means there is an active network whose capabilities can be read. Whether that
    // network actually reaches the internet is not checked.
    return network != null && manager.getNetworkCapabilities(network) != null;
  }

  public String getSecurityToken() {
    return getString(R.string.security_token);
  }

  public String getAppName() {
    return getString(R.string.app_name);
  }

  public String getHeaderColorHex() {
    return colorHex(R.color.colorPrimaryDark);
  }

  public String getMainColorHex() {
    return colorHex(R.color.colorPrimary);
  }

  public String getAccentColorHex() {
    return colorHex(R.color.colorAccent);
  }

  private String colorHex(int colorId) {
    // The colour is resolved against the current theme, and the mask drops its alpha. For example,
    // 0xFF303F9F formats as "#303F9F", the same six-digit form the settings dialog saves.
    return String.format("#%06X", 0xFFFFFF & getResources().getColor(colorId, getTheme()));
  }
}
