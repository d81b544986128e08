/*
 * Lays out ten tone keys, btn1 to btn10, and maps each one to its own sample, giying1 to giying10.
 * A press plays that sample while the key runs a press animation. All ten samples share one
 * SoundPool built by loadSounds. It runs in onCreate and again in every onResume, and the pool is
 * released in onPause and on the back key. The ten ID fields are refreshed on each rebuild. The
 * ten listeners differ only in which key and ID they use, so a change to press handling has to be
 * repeated in each of them.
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

public class Giying extends BaseActivity {
    //  declare sound effect and the sound pool
    private int giyingSound1;
    private int giyingSound2;
    private int giyingSound3;
    private int giyingSound4;
    private int giyingSound5;
    private int giyingSound6;
    private int giyingSound7;
    private int giyingSound8;
    private int giyingSound9;
    private int giyingSound10;
    /**
     * Holds all ten samples. The ID fields above mean nothing to any other pool, so they are
     * reassigned every time this pool is replaced.
     */
    private SoundPool soundPool;
    private AdView adView;
    /**
     * Key N is looked up from R.id.btnN in onCreate and is paired with giyingSoundN in its
     * listener.
     */
    ImageView giyingButton1;
    ImageView giyingButton2;
    ImageView giyingButton3;
    ImageView giyingButton4;
    ImageView giyingButton5;
    ImageView giyingButton6;
    ImageView giyingButton7;
    ImageView giyingButton8;
    ImageView giyingButton9;
    ImageView giyingButton10;


    public void loadSounds()
    {
        // Releases the previous pool so that only one set of ten decoded samples is held. On the
        // first onResume this drops the pool created in onCreate.
        if (soundPool != null) soundPool.release();
        // Five concurrent streams serve ten keys. Once five notes are still sounding, a new press
        // stops one of them, the oldest, because every play uses priority 0. For example, striking
        // keys 1 to 6 in quick succession cuts off key 1's note when key 6 starts.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Each load returns an ID at once and decodes in the background. A key pressed before its
        // sample is ready plays nothing, and ten loads take longer than a few.
        giyingSound1 = soundPool.load(this, R.raw.giying1, 1);
        giyingSound2 = soundPool.load(this, R.raw.giying2, 1);
        giyingSound3 = soundPool.load(this, R.raw.giying3, 1);
        giyingSound4 = soundPool.load(this, R.raw.giying4, 1);
        giyingSound5 = soundPool.load(this, R.raw.giying5, 1);
        giyingSound6 = soundPool.load(this, R.raw.giying6, 1);
        giyingSound7 = soundPool.load(this, R.raw.giying7, 1);
        giyingSound8 = soundPool.load(this, R.raw.giying8, 1);
        giyingSound9 = soundPool.load(this, R.raw.giying9, 1);
        giyingSound10 = soundPool.load(this, R.raw.giying10, 1);
    }

    @Override
    public void onBackPressed() {
        showInterstitial();
        Intent kembali = new Intent();
        // The result is set before super.onBackPressed and finish, so it is in place when the
        // activity ends.
        soundPool.release();
        setResult(RESULT_OK, kembali);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //view
        setContentView(R.layout.activity_giying_1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // getting the ad view
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();

        // This pool is built before the listeners are attached. onResume then replaces it before
        // the screen receives touch input.
        loadSounds();

        //widget
        giyingButton1 = (ImageView) findViewById(R.id.btn1);
        giyingButton2 = (ImageView) findViewById(R.id.btn2);
        giyingButton3 = (ImageView) findViewById(R.id.btn3);
        giyingButton4 = (ImageView) findViewById(R.id.btn4);
        giyingButton5 = (ImageView) findViewById(R.id.btn5);
        giyingButton6 = (ImageView) findViewById(R.id.btn6);
        giyingButton7 = (ImageView) findViewById(R.id.btn7);
        giyingButton8 = (ImageView) findViewById(R.id.btn8);
        giyingButton9 = (ImageView) findViewById(R.id.btn9);
        giyingButton10 = (ImageView) findViewById(R.id.btn10);

        // button 1
        giyingButton1.setOnTouchListener(new View.OnTouchListener() {
            // Each event of the gesture restarts the press animation, but only ACTION_DOWN or a
            // null event plays the sample. Returning true keeps the later move and up events
            // coming to this listener. getAction is not masked, so a second finger on the same key
            // arrives as ACTION_POINTER_DOWN and plays nothing.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton1.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    // Plays at full volume on both channels, with priority 0, loop 0 (one play)
                    // and rate 1.0. The same arguments are used by all ten keys.
                    soundPool.play(giyingSound1, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        // button 2
        giyingButton2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton2.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound2, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        // button 3
        giyingButton3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton3.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound3, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

        //button 4
        giyingButton4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton4.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound4, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        //button 5
        giyingButton5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton5.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound5, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        //button 6
        giyingButton6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton6.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound6, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        //button 7
        giyingButton7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton7.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound7, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        //button 8
        giyingButton8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton8.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound8, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        //button 9
        giyingButton9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton9.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound9, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        //button 10
        giyingButton10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Key 10 is the last mapping. Another key would need its own ID field, a load in
                // loadSounds, a view lookup and a listener like this one.
                Animation btn_animation = AnimationUtils.loadAnimation(Giying.this, R.anim.button);
                giyingButton10.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN) ) {
                    soundPool.play(giyingSound10, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });

    }
    /**
     * Only the banner is destroyed here, because the pool was released in onPause, which runs
     * before onDestroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        adView.destroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Frees all ten samples while the screen is away. Until onResume reloads them, the ID
        // fields point into a released pool.
        soundPool.release();
        adView.pause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner is resumed, then the pool is rebuilt. All ten samples decode again, so the
        // first presses after a return may be silent.
        adView.resume();
        loadSounds();
    }
}
