/*
 * Plays a two-sided cymbal. The left pad and the centre image both sound the left sample, and the
 * right pad sounds the right one. Every touch also animates the centre image along with the
 * touched pad. The two sound IDs come from one SoundPool that loadSounds rebuilds in onCreate and
 * every onResume, and that onPause and the back key release. Banner and interstitial handling go
 * through BaseActivity helpers and the AdView lifecycle calls.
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
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;
import elbetro.music.bali.R;

public class CengcengGecek extends BaseActivity {

    //sound effect and the sound pool
    private int leftSoundId;
    private int rightSoundId;
    SoundPool soundPool;
    private Map<Integer, Integer> soundIdMap = new HashMap<>();
    AdView adView;
    private LinearLayout leftPad;
    private LinearLayout rightPad;
    private ImageView centerView;

    public void loadSounds()
    {
        // Releases the previous pool, such as the one from onCreate when onResume reloads, so the
        // old samples are not held alongside the new ones.
        if (soundPool != null) soundPool.release();
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // These IDs are valid only for the pool just created, which is why both are reassigned on
        // every reload.
        leftSoundId = soundPool.load(this, R.raw.cengceng_g_l, 1);
        rightSoundId = soundPool.load(this, R.raw.cengceng_g_r, 1);
    }

    @Override
    public void onBackPressed() {
        Intent kembali = new Intent();
        soundPool.release();
        // The result is set before super.onBackPressed and finish, so it is in place when the
        // activity ends.
        setResult(RESULT_OK, kembali);
        super.onBackPressed();
        finish();
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cengceng_gecek);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Banner Ads
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();

        //2 sound effects
        loadSounds();
        //widget Buttons
        leftPad = (LinearLayout) findViewById(R.id.btn1);
        rightPad = (LinearLayout) findViewById(R.id.btn2);
        centerView = (ImageView) findViewById(R.id.tengah);

        // One Animation instance is started on both the pad and the centre image, so they pulse
        // together. A pulse starts on every event of the gesture, while the sample plays only on
        // ACTION_DOWN or a null event.
        this.leftPad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CengcengGecek.this, R.anim.button);
                leftPad.startAnimation(btn_animation);
                leftPad.startAnimation(btn_animation);
                centerView.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    // Plays at full left and right volume, with priority 0, no looping and normal
                    // rate. With five streams, rapid strikes beyond five stop the oldest one still
                    // sounding.
                    soundPool.play(leftSoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        // the center plays the left sound
        this.centerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CengcengGecek.this, R.anim.button);
                leftPad.startAnimation(btn_animation);
                leftPad.startAnimation(btn_animation);
                centerView.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(leftSoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        // Mirrors the left pad but plays the right sample. The centre image still pulses with it.
        this.rightPad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CengcengGecek.this, R.anim.button);
                rightPad.startAnimation(btn_animation);
                rightPad.startAnimation(btn_animation);
                centerView.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(rightSoundId, 1, 1, 0, 0, 1);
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
        //release the soundpool instances
        soundPool.release();
        adView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        loadSounds();
    }
}
