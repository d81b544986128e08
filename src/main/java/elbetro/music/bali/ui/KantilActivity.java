/*
 * Ten-key instrument screen with ads: each image key btn1 to btn10 plays its own kantil sample
 * from one shared SoundPool and runs a press animation. onCreate sets up the banner and
 * interstitial through inherited BaseActivity methods, loads the samples and wires one listener
 * per key. The pool exists only while the activity is resumed: onPause releases it and pauses the
 * banner, and onResume resumes the banner and rebuilds the pool. Back navigation releases the
 * pool, finishes with RESULT_OK and then calls showInterstitial, and onDestroy destroys the
 * banner.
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

public class KantilActivity extends BaseActivity {
    ImageView button1, button2, button3, button4, button5;
    ImageView button6, button7, button8, button9, button10;
    AdView adView;

    private SoundPool soundPool;
    private int kantilSound1Id;
    private int kantilSound2Id;
    private int kantilSound3Id;
    private int kantilSound4Id;
    private int kantilSound5Id;
    private int kantilSound6Id;
    private int kantilSound7Id;
    private int kantilSound8Id;
    private int kantilSound9Id;
    private int kantilSound10Id;

    public KantilActivity() {
    }

    /**
     * Releases any earlier pool, then queues all ten samples; the ten ID fields are only
     * meaningful for the pool made in this call, so they are always reassigned together.
     */
    public void loadKantilSounds() {
        if (soundPool != null) soundPool.release();
        // Only 5 streams can sound at once although there are ten keys: a sixth overlapping note
        // makes SoundPool stop an earlier stream. Loading is asynchronous, so taps before a sample
        // is decoded are silent.
        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        kantilSound1Id = this.soundPool.load(this, R.raw.kantil1, 1);
        kantilSound2Id = this.soundPool.load(this, R.raw.kantil2, 1);
        kantilSound3Id = this.soundPool.load(this, R.raw.kantil3, 1);
        kantilSound4Id = this.soundPool.load(this, R.raw.kantil4, 1);
        kantilSound5Id = this.soundPool.load(this, R.raw.kantil5, 1);
        kantilSound6Id = this.soundPool.load(this, R.raw.kantil6, 1);
        kantilSound7Id = this.soundPool.load(this, R.raw.kantil7, 1);
        kantilSound8Id = this.soundPool.load(this, R.raw.kantil8, 1);
        kantilSound9Id = this.soundPool.load(this, R.raw.kantil9, 1);
        kantilSound10Id = this.soundPool.load(this, R.raw.kantil10, 1);
    }

    @Override
    public void onBackPressed() {
        Intent localIntent = new Intent();
        // Released here as well as in onPause, which still runs as the activity finishes.
        soundPool.release();
        setResult(RESULT_OK, localIntent);
        super.onBackPressed();
        finish();
        // Called after finish(), while the activity is already finishing.
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giying_1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The banner must be found first: loadBanner receives it here, and onPause, onResume and
        // onDestroy use it without a null check.
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();
        // onResume follows onCreate, so this first pool is released there and replaced along with
        // every sound ID.
        loadKantilSounds();

        // Each btn1 to btn10 ID must exist in activity_giying_1; a missing one leaves a null
        // field, and the matching setOnTouchListener call throws NullPointerException.
        button1 = (ImageView) findViewById(R.id.btn1);
        button2 = (ImageView) findViewById(R.id.btn2);
        button3 = (ImageView) findViewById(R.id.btn3);
        button4 = (ImageView) findViewById(R.id.btn4);
        button5 = (ImageView) findViewById(R.id.btn5);
        button6 = (ImageView) findViewById(R.id.btn6);
        button7 = (ImageView) findViewById(R.id.btn7);
        button8 = (ImageView) findViewById(R.id.btn8);
        button9 = (ImageView) findViewById(R.id.btn9);
        button10 = (ImageView) findViewById(R.id.btn10);

        button1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A new Animation object is loaded from R.anim.button on every touch event,
                // restarting the press effect on the key.
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button1.startAnimation(localAnimation);
                // A null event falls through to play; moves, lifts and cancels only animate, so a
                // press sounds the key once however long the finger stays. Returning true keeps
                // the rest of the gesture on this key.
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                // Full volume left and right, priority 0, loop 0 for a single play, and rate 1.0
                // for the sample's own pitch.
                soundPool.play(kantilSound1Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button2.startAnimation(localAnimation);
                // Keys 2 to 10 repeat the first key's logic, differing only in the view they
                // animate and the sound ID they play.
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound2Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button3.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button3.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound3Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button4.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound4Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button5.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button5.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound5Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button6.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button6.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound6Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button7.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button7.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound7Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button8.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button8.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound8Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button9.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button9.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                soundPool.play(kantilSound9Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });

        button10.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(KantilActivity.this, R.anim.button);
                button10.startAnimation(localAnimation);
                if (event != null && event.getAction() != MotionEvent.ACTION_DOWN)
                    return true;
                // The tenth key uses the last ID filled by loadKantilSounds; adding a key means a
                // new field, a load line there and a listener here.
                soundPool.play(kantilSound10Id, 1.0F, 1.0F, 0, 0, 1.0F);
                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed after super.onDestroy; the pool was already released in onPause.
        adView.destroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // After this every kantil ID is stale until onResume builds a new pool.
        this.soundPool.release();
        this.adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes before the samples reload; decoding restarts from scratch each time
        // the screen returns.
        adView.resume();
        loadKantilSounds();
    }

}
