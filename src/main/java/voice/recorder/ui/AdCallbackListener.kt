/*
 * Receives the full-screen events of the rewarded ad that VoiceRecorderFragment loads; it is
 * attached in loadRewardedAd once the ad has loaded. Every event is logged under one tag, and only
 * dismissal and show failure change the fragment's state.
 */
package voice.recorder.ui

import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Callbacks onAdDismissedFullScreenContent and onAdFailedToShowFullScreenContent clear the fragment's rewardedAd, so showRewardedAd falls back to the
 * interstitial afterwards.
 */
class AdCallbackListener(private val fragment: VoiceRecorderFragment) : FullScreenContentCallback() {

    override fun onAdClicked() {
        Log.d("response ads", "Ad was clicked.")
    }

    override fun onAdDismissedFullScreenContent() {
        Log.d("response ads", "Ad dismissed fullscreen content.")
        // Only the field is cleared here; rewardedReady stays true and no new ad is loaded.
        fragment.setRewardedAd(null)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        Log.d("response ads", "Ad failed to show fullscreen content.")
        fragment.setRewardedAd(null)
    }

    override fun onAdImpression() {
        Log.d("response ads", "Ad recorded an impression.")
    }

    override fun onAdShowedFullScreenContent() {
        Log.d("response ads", "Ad showed fullscreen content.")
    }
}
