/*
 * Turns six on-screen pads into a small percussion instrument inside a bottom sheet, where
 * touching a pad plays one sample through a shared SoundPool. The pool is rebuilt and all six
 * samples are reloaded in onResume, then released in onPause. The sound IDs in the fields
 * therefore only hold for the pool made by the latest onResume. onStart opens the sheet fully, and
 * onViewCreated attaches the pad listeners once per view.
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
import app.ui.KendangLanangBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import elbetro.music.bali.R

class CalungFragment : InterstitialSheet() {

    /**
     * Assigned in onCreateView, so the listeners and lifecycle methods below rely on the view
     * having been created first.
     */
    private lateinit var binding: KendangLanangBinding

    /**
     * Null until the first onResume; after onPause it still points at the released pool until
     * loadSounds replaces it.
     */
    private var soundPool: SoundPool? = null

    /**
     * IDs returned by SoundPool.load for the current pool, with pad n playing soundIdn; each stays
     * 0 until loadSounds runs.
     */
    private var soundId1 = 0
    private var soundId2 = 0
    private var soundId3 = 0
    private var soundId4 = 0
    private var soundId5 = 0
    private var soundId6 = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = KendangLanangBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The tap animation restarts on every touch event of a gesture (down, move, up), but only
        // the down event plays the sample. Returning true consumes the gesture, so no click
        // handling on the pad follows.
        binding.btn1.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.btn1.startAnimation(animTap)
            if (event == null || event.action == MotionEvent.ACTION_DOWN) {
                // Full volume on both channels, priority 0, loop 0 (play once) and rate 1 (normal
                // speed); every pad uses the same settings.
                soundPool?.play(soundId1, 1f,1f, 0,0, 1f)
            }
            true
        }

        binding.btn2.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.btn2.startAnimation(animTap)
            if (event == null || event.action == MotionEvent.ACTION_DOWN) {
                soundPool !!.play(soundId2, 1f,1f, 0,0, 1f)
            }
            true
        }

        binding.btn3.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.btn3.startAnimation(animTap)
            if (event == null || event.action == MotionEvent.ACTION_DOWN) {
                soundPool?.play(soundId3, 1f,1f, 0,0, 1f)
            }
            true
        }

        binding.btn4.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.btn4.startAnimation(animTap)
            if (event == null || event.action == MotionEvent.ACTION_DOWN) {
                soundPool !!.play(soundId4, 1f,1f, 0,0, 1f)
            }
            true
        }

        binding.btn5.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.btn5.startAnimation(animTap)
            if (event == null || event.action == MotionEvent.ACTION_DOWN) {
                soundPool?.play(soundId5, 1f,1f, 0,0, 1f)
            }
            true
        }

        binding.btn6.setOnTouchListener { _, event ->
            val animTap: Animation = AnimationUtils.loadAnimation(context, R.anim.button)
            binding.btn6.startAnimation(animTap)
            if (event == null || event.action == MotionEvent.ACTION_DOWN) {
                soundPool !!.play(soundId6, 1f,1f, 0,0, 1f)
            }
            true
        }

    }

    override fun onPause() {
        super.onPause()
        // Frees the pool and its loaded samples each time the sheet leaves the foreground;
        // onResume builds a new one.
        soundPool?.release()
    }

    override fun onStart() {
        super.onStart()
        // The fragment's root view sits inside the sheet container whose behavior is looked up
        // here; setting it expanded shows the sheet at full height instead of a partial peek.
        val parent = requireView().parent as View
        val behavior = BottomSheetBehavior.from(parent)

        behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
    }

    override fun onResume() {
        super.onResume()
        loadSounds()
    }

    fun loadSounds() {
        // Allows 5 simultaneous streams, so a sixth overlapping hit makes the pool stop one of the
        // playing streams. Source quality 0 is the default.
        soundPool = SoundPool(5, AudioManager.STREAM_MUSIC, 0)
        // Each sample loads with priority 1, and the returned ID is stored for the matching pad.
        soundId1 = soundPool?.load(context, R.raw.calung1, 1) !!
        soundId2 = soundPool !!.load(context, R.raw.calung2, 1)
        soundId3 = soundPool?.load(context, R.raw.calung3, 1) !!
        soundId4 = soundPool !!.load(context, R.raw.calung4, 1)
        soundId5 = soundPool?.load(context, R.raw.calung5, 1) !!
        // There is no sixth calung sample; the sixth pad plays what it plays on the kendang lanang screen.
        soundId6 = soundPool !!.load(context, R.raw.k_g_lanang_tengah, 1)
    }
}
