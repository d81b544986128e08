/*
 * Works the same way as the other drum-pad screen: six image buttons each play one sample, here
 * drawn from the wadon resource set. The touch listeners read the shared SoundPool field and play
 * on ACTION_DOWN only, restarting a press animation on every event. loadSounds pairs one pool with
 * six freshly assigned IDs. The activity releases that pool on pause and on back navigation, and
 * rebuilds it on resume.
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

public class KendangWadon extends androidx.appcompat.app.AppCompatActivity {


    /**
     * These are sample IDs issued by load. Each one only works with the pool that issued it.
     */
    private int tengahSound;
    private int kiriTengahSound;
    private int kiriSisiSound;
    private int kananSisiSound;
    private int panggulKiriTutupSound;
    private int panggulSound;
    /**
     * The pool is swapped out by loadSounds, so the listeners must read this field at touch time.
     */
    private SoundPool soundPool;

    ImageView button1;
    ImageView button2;
    ImageView button3;
    ImageView button4;
    ImageView button5;
    ImageView button6;

    /**
     * The pool is released before it is replaced, so that only one pool holds audio resources at a
     * time. With a limit of five streams, a sixth simultaneous hit stops one of the samples
     * already playing.
     */
    public void loadSounds() {
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // load runs asynchronously. play with this ID stays silent until decoding has finished.
        kananSisiSound = soundPool.load(this, R.raw.k_g_wadon_kanan_sisi, 1);
        kiriSisiSound = soundPool.load(this, R.raw.k_g_wadon_kiri_sisi, 1);
        kiriTengahSound = soundPool.load(this, R.raw.k_g_wadon_kiri_tengah, 1);
        panggulSound = soundPool.load(this, R.raw.k_g_wadon_panggul, 1);
        panggulKiriTutupSound = soundPool.load(this, R.raw.k_g_wadon_panggul_kiri_tutup, 1);
        tengahSound = soundPool.load(this, R.raw.k_g_wadon_tengah, 1);


    }
    /**
     * Sets RESULT_OK with an empty Intent before the default back handling closes the activity, so
     * that the caller receives it.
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
        // Reuses the layout that defines btn1 to btn6, and every pad below is looked up by those
        // ids.
        setContentView(R.layout.activity_kendang_lanang);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // onResume follows immediately and builds the pool again, so this call is not the last one
        // before touches arrive.
        loadSounds();

        button1     = (ImageView) findViewById(R.id.btn1);
        button2    = (ImageView) findViewById(R.id.btn2);
        button3     = (ImageView) findViewById(R.id.btn3);
        button4     = (ImageView) findViewById(R.id.btn4);
        button5    = (ImageView) findViewById(R.id.btn5);
        button6    = (ImageView) findViewById(R.id.btn6);

        // Every touch event (down, move or up) restarts the animation. Returning true keeps the
        // whole gesture with this listener.
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangWadon.this, R.anim.button);
                button1.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    // The sample plays once at full volume on both channels, at normal rate and
                    // with stream priority 0. A null event counts as a press as well.
                    soundPool.play(kananSisiSound, 1, 1, 0, 0, 1);
                }

                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(KendangWadon.this, R.anim.button);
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
                final Animation animflip = AnimationUtils.loadAnimation(KendangWadon.this, R.anim.button);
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
                final Animation animflip = AnimationUtils.loadAnimation(KendangWadon.this, R.anim.button);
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
                final Animation animflip = AnimationUtils.loadAnimation(KendangWadon.this, R.anim.button);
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
                final Animation animflip = AnimationUtils.loadAnimation(KendangWadon.this, R.anim.button);
                button6.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(tengahSound, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });


    }
    /**
     * The IDs stop being valid here, and playing them on this released pool produces no sound
     * until onResume reloads.
     */
    @Override
    public void onPause() {
        super.onPause();
        soundPool.release();
    }
    /**
     * Rebuilds the pool and all six IDs, so playback works again after the activity comes back to
     * the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadSounds();
    }
}
