/*
 * Presents a screen of ten image keys, each playing one clip from a SoundPool when pressed, with a
 * short press animation. onCreate sets the layout, keeps the display awake, starts the ad helpers
 * inherited from BaseActivity, loads the clips and binds one touch listener per key. The pool and
 * its clip IDs are shared state: onResume rebuilds them through loadSounds and onPause releases
 * them, and the listeners read the soundPool field at touch time, so they play from whichever pool
 * is current. Pressing Back returns RESULT_OK to the caller before the activity finishes.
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

public class Pemade extends BaseActivity  {
	/**
	 * Holds the clips for all ten keys; each loadSounds call replaces it with a new instance
	 * rather than reusing it.
	 */
	private SoundPool soundPool;
	/**
	 * Clip IDs returned by load, one per key: soundIdN is played by keyButtonN. An ID is only
	 * meaningful to the pool that issued it, which is why loadSounds reloads all ten together.
	 */
	private int soundId1;
	private int soundId2;
	private int soundId3;
	private int soundId4;
	private int soundId5;
	private int soundId6;
	private int soundId7;
	private int soundId8;
	private int soundId9;
	private int soundId10;
	/**
	 * Key views found in onCreate; each gets its own listener tied to the clip with the same
	 * number.
	 */
	ImageView keyButton1;
	ImageView keyButton2;
	ImageView keyButton3;
	ImageView keyButton4;
	ImageView keyButton5;
	ImageView keyButton6;
	ImageView keyButton7;
	ImageView keyButton8;
	ImageView keyButton9;
	ImageView keyButton10;
	/**
	 * Banner view; paused and resumed along with the activity.
	 */
	AdView adView;

	/**
	 * Builds a fresh pool and queues every clip into it. Any earlier pool is released first, so
	 * repeated calls, such as the one in onResume right after onCreate, do not leave the old
	 * pool's native resources held.
	 */
	public void loadSounds() {
		
		
		  if (soundPool != null) soundPool.release();
		  // At most five notes can sound at once; a play request while five streams are active
		  // stops one of them. Source quality 0 is the default value.
		  soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		  // Every clip gets load priority 1. Loading is asynchronous, so a key pressed before its
		  // clip has finished loading produces no sound.
		  soundId1 = soundPool.load(this, R.raw.pemade1, 1);
		  soundId2 = soundPool.load(this, R.raw.pemade2, 1);
		  soundId3 = soundPool.load(this, R.raw.pemade3, 1);
		  soundId4 = soundPool.load(this, R.raw.pemade4, 1);
		  soundId5 = soundPool.load(this, R.raw.pemade5, 1);
		  soundId6 = soundPool.load(this, R.raw.pemade6, 1);
		  soundId7 = soundPool.load(this, R.raw.pemade7, 1);
		  soundId8 = soundPool.load(this, R.raw.pemade8, 1);
		  soundId9 = soundPool.load(this, R.raw.pemade9, 1);
		  soundId10 = soundPool.load(this, R.raw.pemade10, 1);		
	}
	@Override
	public void onBackPressed() {
		// The result intent carries no extras; the caller only learns that the screen ended with
		// RESULT_OK.
		Intent intent = new Intent();
		 soundPool.release();
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
				       finish();
				       showInterstitial();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must define bannerID and btn1 through btn10, or the lookups below return null
		// and setting a listener on a missing key throws.
		setContentView(R.layout.activity_giying_1);
		// Keeps the display from sleeping while the keys are in use.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		adView = (AdView) this.findViewById(R.id.bannerID);
		
		loadBanner(adView);
		initAds();
		loadInterstitial();
		// Sounds are loaded here and again in onResume, which runs right after onCreate, so on
		// start the first pool is built and then replaced once.
		loadSounds();
		 keyButton1 = (ImageView) findViewById(R.id.btn1);
		  keyButton2 = (ImageView) findViewById(R.id.btn2);
		  keyButton3 = (ImageView) findViewById(R.id.btn3);
		  keyButton4 = (ImageView) findViewById(R.id.btn4);
		  keyButton5 = (ImageView) findViewById(R.id.btn5);
		  keyButton6 = (ImageView) findViewById(R.id.btn6);
		  keyButton7 = (ImageView) findViewById(R.id.btn7);
		  keyButton8 = (ImageView) findViewById(R.id.btn8);
		  keyButton9 = (ImageView) findViewById(R.id.btn9);
		  keyButton10 = (ImageView) findViewById(R.id.btn10);
	
		  // Every key uses the same listener pattern. The press animation restarts on each touch
		  // event, including moves and the final lift, but the clip plays only on ACTION_DOWN, so
		  // holding a finger on a key sounds one note. Returning true consumes the gesture, so the
		  // later events of that touch keep arriving here.
		  keyButton1.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton1.startAnimation(anim);
					// A null event is treated as a press and plays the note.
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						// Full left and right volume, stream priority 0, loop 0 (play once), rate
						// 1 (normal speed and pitch).
						soundPool.play(soundId1,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
		  
			keyButton2.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton2.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId2,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			
			keyButton3.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton3.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId3,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			keyButton4.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton4.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId4,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			
			keyButton5.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton5.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId5,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			keyButton6.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton6.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId6,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			
			keyButton7.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton7.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId7,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			
			keyButton8.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton8.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId8,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			
			keyButton9.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton9.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						soundPool.play(soundId9,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
			
			keyButton10.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Animation anim = AnimationUtils.loadAnimation(Pemade.this, R.anim.button);
					keyButton10.startAnimation(anim);
					if (event == null || event.getAction() == MotionEvent.ACTION_DOWN) 
					{
						// Last key, playing the tenth clip loaded in loadSounds.
						soundPool.play(soundId10,1, 1, 0, 0,1);
					
					}
					return true;
				}

			});
	}

	 /**
	  * Only defers to the base class; the pool is already released in onPause, which runs before
	  * destruction.
	  */
	 @Override
	    public void onDestroy() {
	        super.onDestroy();
	        
	     
	    }
	 
	 /**
	  * Pauses the banner and frees the pool. Keys cannot be touched while the activity is paused,
	  * and onResume builds a new pool before the screen is interactive again.
	  */
	 @Override
	 public void onPause() {
		    super.onPause();
		    adView.pause();
		  soundPool.release();
		  }
	 /**
	  * Resumes the banner and reloads all ten clips into a new pool, because onPause released the
	  * previous one.
	  */
	 @Override
	   public void onResume() {
	     super.onResume();
	     adView.resume();
	    loadSounds();
	   }
}
