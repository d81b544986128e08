/*
 * Plays a two-part cymbal. Each of two pads triggers its own sample on a press and runs a press
 * animation on itself. The samples come from one SoundPool built by loadSounds in onCreate and
 * again in every onResume, and released in onPause and on the back key. Ads are set up and driven
 * through BaseActivity helpers and the AdView's destroy, pause and resume.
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
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import base.BaseActivity;
import elbetro.music.bali.R;

public class CengcengKopyak extends BaseActivity {
    private RelativeLayout leftPad;
    private RelativeLayout rightPad;
    SoundPool soundPool;
    private int leftSoundId;
    private int rightSoundId;
    AdView adView;

    public void loadSounds()
    {
        // Releases any earlier pool first, including the one from onCreate that the first onResume
        // replaces.
        if (soundPool != null) soundPool.release();
        // Up to five streams can sound together. When a sixth play arrives, the oldest stream is
        // stopped, since both pads play at priority 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous, so a pad pressed before its sample has decoded makes no sound.
        leftSoundId = soundPool.load(this, R.raw.cengceng_k_l, 1);
        rightSoundId = soundPool.load(this, R.raw.cengceng_k_r, 1);
    }

    @Override
    public void onBackPressed() {
        Intent kembali = new Intent();
        soundPool.release();
        // The result is set before super.onBackPressed and finish, so the caller receives
        // RESULT_OK when the activity ends.
        setResult(RESULT_OK, kembali);
        super.onBackPressed();
        finish();
        showInterstitial();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //setting the view
        setContentView(R.layout.activity_cengceng_kopyak);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Banner Ads
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();

        //2 sound effects
        loadSounds();

        //widget Buttons
        leftPad = (RelativeLayout) findViewById(R.id.btn1);
        rightPad = (RelativeLayout) findViewById(R.id.btn2);


        // Returning true claims the whole gesture, so move and up events also restart the
        // animation. Only ACTION_DOWN, or a null event, plays the sample.
        this.leftPad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CengcengKopyak.this, R.anim.button);
                leftPad.startAnimation(btn_animation);
                if(event == null || (event.getAction() == MotionEvent.ACTION_DOWN)) {
                    soundPool.play(leftSoundId, 1, 1, 0, 0, 1);
                }
                return true;
            }
        });
        this.rightPad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation btn_animation = AnimationUtils.loadAnimation(CengcengKopyak.this, R.anim.button);
                rightPad.startAnimation(btn_animation);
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
        // Builds a fresh pool and reassigns both IDs, since IDs from the released pool no longer
        // play.
        loadSounds();
    }
}
