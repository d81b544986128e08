/*
 * Presents five tone buttons, each bound to its own recorded note, and plays that note on a press
 * while the button runs a press animation. All five notes live in one SoundPool built by
 * loadSounds. That method is called in onCreate and again in every onResume, and onPause and the
 * back key release the pool. The five sound ID fields are therefore reassigned whenever a new pool
 * is made. Ad setup, the banner's pause, resume and destroy, and the interstitial on back come
 * from BaseActivity helpers and the AdView.
 */
package elbetro.music.bali.ui;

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

public class CalungActivity extends BaseActivity {

    //declare sound effect and the sound pool
    private int calungSound1;
    private int calungSound2;
    private int calungSound3;
    private int calungSound4;
    private int calungSound5;
    /**
     * Replaced on each loadSounds call. After onPause it refers to a released pool until onResume
     * builds the next one.
     */
    private SoundPool soundPool;
    AdView adView;
    ImageView calungButton1;
    ImageView calungButton2;
    ImageView calungButton3;
    ImageView calungButton4;
    ImageView calungButton5;

    public void loadSounds()
    {
        // Releasing first means only the newest pool keeps its decoded notes. On the first
        // onResume this drops the pool made moments earlier in onCreate.
        if (soundPool != null) soundPool.release();
        // Five streams match the five buttons, so five notes can ring together. A further
        // overlapping play stops the oldest stream, because all plays share priority 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // load returns an ID at once and decodes in the background. A press that arrives before a
        // note has finished loading plays nothing.
        calungSound1 = soundPool.load(this, R.raw.calung1, 1);
        calungSound2 = soundPool.load(this, R.raw.calung2, 1);
        calungSound3 = soundPool.load(this, R.raw.calung3, 1);
        calungSound4 = soundPool.load(this, R.raw.calung4, 1);
        calungSound5 = soundPool.load(this, R.raw.calung5, 1);
    }

    @Override
    public void onBackPressed() {
        showInterstitial();
        Intent kembali = new Intent();
        // setResult is called before super.onBackPressed and finish, so RESULT_OK is set by the
        // time the activity ends.
        soundPool.release();
        setResult(RESULT_OK, kembali);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //view
        setContentView(R.layout.activity_calung_1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadSounds();

        //ads
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();

        //butttons
        calungButton1 = (ImageView) findViewById(R.id.btn1);
        calungButton2 = (ImageView) findViewById(R.id.btn2);
        calungButton3 = (ImageView) findViewById(R.id.btn3);
        calungButton4 = (ImageView) findViewById(R.id.btn4);
        calungButton5 = (ImageView) findViewById(R.id.btn5);

        // All five listeners share this shape. Each event of the gesture restarts the press
        // animation, but the note plays only for a null event or ACTION_DOWN, and returning true
        // keeps move and up events coming here. getAction is compared unmasked, so a second finger
        // landing on the same button arrives as ACTION_POINTER_DOWN and plays nothing.
        calungButton1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CalungActivity.this, R.anim.button);
                calungButton1.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    // Plays at full volume on both channels, with priority 0, loop count 0 (one
                    // play) and rate 1.0 (normal pitch).
                    soundPool.play(calungSound1, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        calungButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CalungActivity.this, R.anim.button);
                calungButton2.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(calungSound2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        calungButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CalungActivity.this, R.anim.button);
                calungButton3.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(calungSound3, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        calungButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CalungActivity.this, R.anim.button);
                calungButton4.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(calungSound4, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        calungButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CalungActivity.this, R.anim.button);
                calungButton5.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(calungSound5, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        adView.destroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pause the AdView.
        adView.pause();
        // Frees the decoded notes while the screen is away. No button can sound again until
        // onResume calls loadSounds.
        soundPool.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        // Rebuilds the pool and reassigns all five IDs. Decoding starts over, so presses right
        // after resuming may be silent until loading ends.
        loadSounds();
    }
}
