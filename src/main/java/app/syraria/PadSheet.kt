package app.syraria

import android.media.AudioManager
import android.media.SoundPool
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import elbetro.music.bali.R

/**
 * A sound sheet written like KemongFragment and CalungFragment: pad N plays samples[N] on
 * touch-down and animates on every touch event; the pool lives from resume to pause.
 */
abstract class PadSheet(private vararg val samples: Int) : InterstitialSheet() {

    private lateinit var pads: List<ImageView>

    private var soundPool: SoundPool? = null

    private val soundIds = IntArray(samples.size)

    /** Inflates the sheet; returns its root and its pads in the order of the samples. */
    abstract fun bindPads(inflater: LayoutInflater, container: ViewGroup?): Pair<View, List<ImageView>>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val (root, pads) = bindPads(inflater, container)
        this.pads = pads
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pads.forEachIndexed { i, pad ->
            pad.setOnTouchListener { _, event ->
                pad.startAnimation(AnimationUtils.loadAnimation(context, R.anim.button))
                if (event.action == MotionEvent.ACTION_DOWN) {
                    soundPool?.play(soundIds[i], 1f, 1f, 0, 0, 1f)
                }
                true
            }
        }
    }

    override fun onPause() {
        super.onPause()
        soundPool?.release()
    }

    override fun onStart() {
        super.onStart()
        val parent = requireView().parent as View
        BottomSheetBehavior.from(parent).setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onResume() {
        super.onResume()
        val pool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        samples.forEachIndexed { i, sample -> soundIds[i] = pool.load(context, sample, 1) }
        soundPool = pool
    }
}
