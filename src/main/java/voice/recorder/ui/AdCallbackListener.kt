package voice.recorder.ui

import android.util.Log

import t3.a_2
import t3.j_2

/**
 * Callbacks b and c clear the fragment's rewardedAd, so showRewardedAd falls back to the
 * interstitial afterwards.
 */
class AdCallbackListener(private val fragment: VoiceRecorderFragment) : j_2() {

    override fun a() {
        Log.d("response ads", "Ad was clicked.")
    }

    override fun b() {
        Log.d("response ads", "Ad dismissed fullscreen content.")
        fragment.setRewardedAd(null)
    }

    override fun c(p0: a_2) {
        Log.d("response ads", "Ad failed to show fullscreen content.")
        fragment.setRewardedAd(null)
    }

    override fun d() {
        Log.d("response ads", "Ad recorded an impression.")
    }

    override fun e() {
        Log.d("response ads", "Ad showed fullscreen content.")
    }
}
