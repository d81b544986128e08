package app.syraria

import base.BaseActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet that can offer the host screen's interstitial. */
open class InterstitialSheet : BottomSheetDialogFragment() {
    fun showInterstitial() {
        (activity as? BaseActivity)?.showInterstitial()
    }
}
