/*
 * Shows one tappable image, using the same single-image layout as the other one-pad screens, that
 * plays a kajar sample and animates on touch. loadKajarSound builds the SoundPool in onCreate and
 * again in onResume; onPause releases it, and the back button releases it before finishing with
 * RESULT_OK.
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

import androidx.appcompat.app.AppCompatActivity;

import elbetro.music.bali.R;

public class Kajar extends AppCompatActivity {
    private SoundPool soundPool;
    private int kajarSoundId;
    private ImageView bendeImage;

    public Kajar() {
    }

    /**
     * Releases any earlier pool so each call leaves one live pool and a sound ID valid only for
     * it.
     */
    public void loadKajarSound() {
        if (soundPool != null) soundPool.release();
        this.soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        // Loading is asynchronous; a tap before decoding finishes plays nothing.
        kajarSoundId = soundPool.load(this, R.raw.kajar, 1);
    }

    @Override
    public void onBackPressed() {
        Intent localIntent = new Intent();
        soundPool.release();
        setResult(RESULT_OK, localIntent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bende);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loadKajarSound();
        this.bendeImage = (ImageView) findViewById(R.id.bende);
        this.bendeImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Animation localAnimation = AnimationUtils.loadAnimation(Kajar.this, R.anim.button);
                bendeImage.startAnimation(localAnimation);
                // Only the first contact sounds the kajar, while every touch event restarts the
                // animation; returning true keeps the gesture here.
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                    soundPool.play(kajarSoundId, 1.0F, 1.0F, 0, 0, 1.0F);

                return true;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume there is no pool, so the stored sound ID is stale.
        this.soundPool.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadKajarSound();
    }

}
