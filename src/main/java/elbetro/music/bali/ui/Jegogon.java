/*
 * Five-key instrument screen with ads: each of five image keys plays its own jegog sample from one
 * shared SoundPool and animates on touch. onCreate sets up the banner and interstitial through
 * inherited BaseActivity methods, then loads the samples and attaches the listeners. onPause
 * releases the pool and pauses the banner, and onResume resumes the banner and rebuilds the pool.
 * The back button releases the pool, finishes with RESULT_OK and then calls showInterstitial.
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

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import elbetro.music.bali.R;

public class Jegogon extends BaseActivity {
    ImageView button1, button2, button3, button4, button5;
    AdView adView;

    private SoundPool soundPool;
    private int jegogSound1Id;
    private int jegogSound2Id;
    private int jegogSound3Id;
    private int jegogSound4Id;
    private int jegogSound5Id;
    private Map<Integer, Integer> soundIds = new HashMap<>();

    public Jegogon() {
    }

    /**
     * All five samples share one pool capped at 5 simultaneous streams, so a sixth overlapping
     * note makes SoundPool stop an earlier stream. Each ID field is only valid for the pool
     * created in the same call.
     */
    public void loadJegogonSounds() {
        if (soundPool != null) soundPool.release();
        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        jegogSound1Id = this.soundPool.load(this, R.raw.jegog1, 1);
        jegogSound2Id = this.soundPool.load(this, R.raw.jegog2, 1);
        jegogSound3Id = this.soundPool.load(this, R.raw.jegog3, 1);
        jegogSound4Id = this.soundPool.load(this, R.raw.jegog4, 1);
        jegogSound5Id = this.soundPool.load(this, R.raw.jegog5, 1);
    }

    @Override
    public void onBackPressed() {
        Intent localIntent = new Intent();
        soundPool.release();
        setResult(RESULT_OK, localIntent);
        super.onBackPressed();
        finish();
        // Runs after finish(), so it is called while the activity is already finishing.
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calung_1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The banner view must be found before loadBanner, and it must be non-null by the time
        // onPause and onResume use it.
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();
        // onResume runs right after onCreate, so this pool is released there and replaced by a
        // fresh one with new IDs.
        loadJegogonSounds();

        button1 = (ImageView) findViewById(R.id.btn1);
        button2 = (ImageView) findViewById(R.id.btn2);
        button3 = (ImageView) findViewById(R.id.btn3);
        button4 = (ImageView) findViewById(R.id.btn4);
        button5 = (ImageView) findViewById(R.id.btn5);

        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(Jegogon.this, R.anim.button);
                button1.startAnimation(localAnimation);
                // A null event falls through to play; any other non-down action (move, lift,
                // cancel) only animates, so each press sounds the key once. Returning true keeps
                // the gesture routed to this key.
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                // Full volume on both channels, priority 0, no loop (0), normal rate 1.0.
                soundPool.play(jegogSound1Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(Jegogon.this, R.anim.button);
                button2.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(jegogSound2Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(Jegogon.this, R.anim.button);
                button3.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(jegogSound3Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(Jegogon.this, R.anim.button);
                button4.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(jegogSound4Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(Jegogon.this, R.anim.button);
                button5.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(jegogSound5Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Released before the screen goes to the background; every ID is stale until onResume
        // reloads.
        this.soundPool.release();
        this.adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading starts asynchronous decoding again, so keys pressed just after returning may
        // be silent until it completes.
        adView.resume();
        loadJegogonSounds();
    }
}
