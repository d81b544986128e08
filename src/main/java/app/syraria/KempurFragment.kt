/*
 * Shows one image in a bottom sheet that plays the kempur sample when pressed. The pool holding
 * that sample is built in onResume and released in onPause. Unlike its siblings, it also calls
 * showInterstitial each time its view is created.
 */
package app.syraria

import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.ui.BendeBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import elbetro.music.bali.R

class KempurFragment : InterstitialSheet() {

    private lateinit var binding: BendeBinding

    private var soundPool: SoundPool? = null

    /**
     * Sample ID for the pool from the last loadSound, 0 until then.
     */
    private var soundId = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = BendeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once per view creation, before the touch listener is attached.
        showInterstitial()
        // The animation plays on every touch event and the sound only on the down event; returning
        // true consumes the gesture.
        binding.bendeImage.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.bendeImage.startAnimation(animTap)
            if (event.action == MotionEvent.ACTION_DOWN) {
                soundPool?.play(soundId, 1f, 1f, 0, 0, 1f)
            }
            true
        }
    }

    override fun onPause() {
        super.onPause()
        // The released pool is replaced by the next onResume call.
        soundPool?.release()
    }

    override fun onStart() {
        super.onStart()
        val parent = requireView().parent as View
        // Expands the enclosing sheet container so it opens at full height.
        val behavior = BottomSheetBehavior.from(parent)

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onResume() {
        super.onResume()
        loadSound()
    }

    fun loadSound() {
        // At most 5 overlapping streams, and the single sample loads with priority 1.
        soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        soundId = soundPool?.load(context, R.raw.kempur, 1) !!
    }

}
