/*
 * Turns six image buttons into drum pads, each playing its own recorded sample from one shared
 * SoundPool. Every touch on a pad restarts a press animation, and the sample plays only when the
 * finger goes down. The pool and the six sample IDs are a unit: loadSounds builds the pool and
 * reassigns every ID, onPause and back navigation release it, and onResume builds it again. The
 * listeners read the soundPool field when a touch arrives, so they always use whichever pool is
 * current.
 */
package elbetro.music.bali.ui;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import elbetro.music.bali.R;

public class KendangLanang extends androidx.appcompat.app.AppCompatActivity {

    /**
     * All six listeners share this pool. loadSounds replaces it, so nothing should hold on to an
     * older instance.
     */
    private SoundPool soundPool;
    /**
     * Each of these IDs comes from load on the current pool and means nothing to any other pool,
     * so all of them are reassigned together whenever the pool is rebuilt.
     */
    private int tengahSound;
    private int kiriTengahSound;
    private int kiriSisiSound;
    private int kananSisiSound;
    private int panggulKiriTutupSound;
    private int panggulSound;

    ImageView button1;
    ImageView button2;
    ImageView button3;
    ImageView button4;
    ImageView button5;
    ImageView button6;

    /**
     * The old pool is released first so its native audio resources are freed before a new one is
     * made. The arguments allow at most five samples to sound at once on the music stream; a sixth
     * stops one that is already playing. Loading is asynchronous, so a touch that comes right
     * after this call can stay silent until its sample has been decoded.
     */
    public void loadSounds() {
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        // The final argument 1 is the load priority, which SoundPool ignores.
        kananSisiSound = soundPool.load(this, R.raw.k_g_lanang_kanan_sisi, 1);
        kiriSisiSound = soundPool.load(this, R.raw.k_g_lanang_kiri_sisi, 1);
        kiriTengahSound = soundPool.load(this, R.raw.k_g_lanang_kiri_tengah, 1);
        panggulSound = soundPool.load(this, R.raw.k_g_lanang_panggul, 1);
        panggulKiriTutupSound = soundPool.load(this, R.raw.k_g_lanang_panggul_kiri_tutup, 1);
        tengahSound = soundPool.load(this, R.raw.k_g_lanang_tengah, 1);
    }
    /**
     * Frees the pool and hands RESULT_OK with an empty Intent back to the caller. The result has
     * to be set before the activity finishes to reach the caller, so setResult comes before
     * super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        Intent return_intent = new Intent();
        soundPool.release();
        setResult(Activity.RESULT_OK,return_intent);
        super.onBackPressed();
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kendang_lanang);

        // Keeps the display awake while this screen is showing, so it does not dim between taps.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // onResume always follows onCreate and calls loadSounds too, so the pool that first
        // receives touches is the one built there.
        loadSounds();
        loadSounds();

        // findViewById returns null when the layout lacks an id, and the matching
        // setOnTouchListener below would then throw.
        button1     = (ImageView) findViewById(R.id.btn1);
        button2    = (ImageView) findViewById(R.id.btn2);
        button3     = (ImageView) findViewById(R.id.btn3);
        button4     = (ImageView) findViewById(R.id.btn4);
        button5    = (ImageView) findViewById(R.id.btn5);
        button6    = (ImageView) findViewById(R.id.btn6);


        // The same pattern is used for every pad. Returning true consumes the gesture, so the MOVE
        // and UP events that follow also reach this listener. They replay the animation but do not
        // replay the sound.
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangLanang.this, R.anim.button);
                button1.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    // The arguments give full left and right volume, stream priority 0, loop 0
                    // (play once) and rate 1 (normal speed).
                    soundPool.play(kananSisiSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangLanang.this, R.anim.button);
                button2.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(kiriSisiSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangLanang.this, R.anim.button);
                button3.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(kiriTengahSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangLanang.this, R.anim.button);
                button4.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(panggulSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangLanang.this, R.anim.button);
                button5.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(panggulKiriTutupSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangLanang.this, R.anim.button);
                button6.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(tengahSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
    }
    /**
     * After this release the stored IDs are invalid until onResume reloads them.
     */
    @Override
    public void onPause() {
        super.onPause();
        soundPool.release();
    }
    /**
     * Runs after onCreate and on every return to the foreground, building a fresh pool each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSounds();
    }
}
