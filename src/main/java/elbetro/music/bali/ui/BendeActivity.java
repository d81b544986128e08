/*
 * Plays one recorded sound each time the single striking image is pressed, and replays a press
 * animation on it. A SoundPool is the shared state. onCreate and every onResume rebuild it through
 * loadSounds, while onPause and the back key release it. The touch handler plays from whichever
 * pool is current, so the sound ID field is reassigned with each rebuild. Ad setup and display go
 * through BaseActivity helpers and the AdView.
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

public class BendeActivity extends BaseActivity {
    private ImageView bendeView;
    private SoundPool soundPool;
    private int bendeSoundId;
    AdView adView;
    /**
     * Runs for every event of a touch gesture, so the animation restarts on down, move and up, but
     * the sound plays only on ACTION_DOWN. Returning true makes the rest of the gesture keep
     * arriving here.
     */
    private boolean onBendeTouch(View view, MotionEvent event) {

        Animation btn_animation = AnimationUtils.loadAnimation(this, R.anim.button);
        bendeView.startAnimation(btn_animation);
        if (event.getAction() == (MotionEvent.ACTION_DOWN)) {
            soundPool.play(bendeSoundId, 1, 1, 0, 0, 1);
        }

        return true;
    }

    public void loadSounds()
    {
        // Drops the earlier pool before building another, including the one made in onCreate when
        // the first onResume calls this again.
        if (soundPool != null) soundPool.release();
        // Allows at most five streams at once. A sixth overlapping play stops the oldest stream,
        // since every play uses priority 0.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        bendeSoundId = soundPool.load(this, R.raw.bende, 1);
    }

    @Override
    public void onBackPressed() {
        showInterstitial();
        Intent kembali = new Intent();
        // setResult comes before super.onBackPressed and finish, so the result is in place when
        // the activity ends.
        soundPool.release();
        setResult(RESULT_OK, kembali);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bende_1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadSounds();
        bendeView = (ImageView) findViewById(R.id.bende);

        //Banner ads
        adView = (AdView) findViewById(R.id.bannerID);
        loadBanner(adView);
        initAds();
        loadInterstitial();

        this.bendeView.setOnTouchListener(
                (v, event) -> onBendeTouch(v, event));


    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        adView.destroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pause the AdView.
        adView.pause();
        soundPool.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        adView.resume();
        loadSounds();
    }

}
