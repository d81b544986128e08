/*
 * Gives seven image buttons one sample each from a shared SoundPool, and puts a banner ad and an
 * interstitial ad around the playing screen. In onCreate the ads are set up first, then the sounds
 * are loaded and the seven touch listeners attached. Each listener restarts a press animation and
 * plays its sample on ACTION_DOWN. onPause pauses the banner and releases the pool. onResume
 * resumes the banner and rebuilds the pool with new IDs. Back navigation releases the pool,
 * returns RESULT_OK and calls showInterstitial.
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

import com.google.android.gms.ads.AdView;

import base.BaseActivity;
import elbetro.music.bali.R;

/**
 * The ad helpers loadBanner, initAds, loadInterstitial and showInterstitial come from
 * BaseActivity.
 */
public class Kenyur extends BaseActivity {

    ImageView button1;
    ImageView button2;
    ImageView button3;
    ImageView button4;
    ImageView button5;
    ImageView button6;
    ImageView button7;

    /**
     * The field is replaced on every resume. The listeners read it when a touch comes in, never at
     * the moment they were attached.
     */
    private SoundPool soundPool;
    /**
     * sound1 to sound7 are the IDs that load returned for kenyur1 to kenyur7. They are valid only
     * with the current pool.
     */
    private int sound1;
    private int sound2;
    private int sound3;
    private int sound4;
    private int sound5;
    private int sound6;
    private int sound7;

    /**
     * The banner view is assigned in onCreate, and onPause and onResume rely on that, since both
     * run after it.
     */
    AdView adView;

    public void loadSounds() {
        // Releases the previous pool, then builds a new five-stream pool on the music stream.
        // All seven IDs are reassigned to match it.
        if (soundPool != null) soundPool.release();
        // At most five samples sound at once. If a touch starts a sixth while five are playing,
        // one of them is stopped.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a pad tapped right after this gives no sound until its
        // sample has been decoded. The trailing 1 is a load priority that SoundPool ignores.
        sound1 = soundPool.load(this, R.raw.kenyur1, 1);
        sound2 = soundPool.load(this, R.raw.kenyur2, 1);
        sound3 = soundPool.load(this, R.raw.kenyur3, 1);
        sound4 = soundPool.load(this, R.raw.kenyur4, 1);
        sound5 = soundPool.load(this, R.raw.kenyur5, 1);
        sound6 = soundPool.load(this, R.raw.kenyur6, 1);
        sound7 = soundPool.load(this, R.raw.kenyur7, 1);

    }
    /**
     * The pool is released first, then the result is set so the caller receives RESULT_OK with an
     * empty Intent.
     */
    @Override
    public void onBackPressed() {
        Intent return_intent = new Intent();
        soundPool.release();
        setResult(Activity.RESULT_OK,return_intent);
        super.onBackPressed();
        finish();
        // finish() only requests closing and does not return early, so showInterstitial still runs here.
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kenyur);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // findViewById returns null if bannerID is missing from the layout, and then loadBanner
        // and the pause and resume calls would receive a null view.
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        // The banner is handed to loadBanner before initAds and loadInterstitial run, and the
        // sounds load only after all three ad calls.
        initAds();
        loadInterstitial();
        // onResume calls loadSounds again straight after onCreate, so the pool that handles the
        // first touches is the one built there.
        loadSounds();

        button1     = (ImageView) findViewById(R.id.btn1);
        button2    = (ImageView) findViewById(R.id.btn2);
        button3     = (ImageView) findViewById(R.id.btn3);
        button4     = (ImageView) findViewById(R.id.btn4);
        button5    = (ImageView) findViewById(R.id.btn5);
        button6    = (ImageView) findViewById(R.id.btn6);
        button7    = (ImageView) findViewById(R.id.btn7);


        // The same pattern runs on all seven pads. Returning true consumes the gesture, so MOVE
        // and UP events also arrive here, where they restart the animation but skip the sound.
        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button1.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    // This plays once at full volume on both channels, at stream priority 0 and
                    // normal rate. A null event is treated as a press.
                    soundPool.play(sound1, 1, 1, 0, 0, 1);
                }

                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button2.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(sound2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button3.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(sound3, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button4.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(sound4, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button5.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(sound5, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button6.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(sound6, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        button7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v,MotionEvent event) {
                final Animation animflip = AnimationUtils.loadAnimation(Kenyur.this, R.anim.button);
                button7.startAnimation(animflip);

                if ( event == null || event.getAction() == MotionEvent.ACTION_DOWN ) {
                    soundPool.play(sound7, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });


    }
    /**
     * The banner is paused and the audio resources are freed while the screen is hidden. From here
     * until onResume, the seven IDs point at a released pool.
     */
    @Override
    public void onPause() {
        super.onPause();
        adView.pause();
        soundPool.release();
    }
    /**
     * The banner resumes, then a fresh pool and seven new IDs replace the ones released in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        loadSounds();
    }
}
