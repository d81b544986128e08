/*
 * Turns ten on-screen images into playable instrument keys, each tied to one clip loaded into a
 * shared SoundPool. onCreate wires the ads, the pool and a touch listener per image; the listeners
 * read the pool and sound IDs from the fields at touch time. The pool is released in onPause and
 * rebuilt in onResume by loadSounds, so the listeners always play through whichever pool is
 * current. Pressing back releases the pool, returns RESULT_OK to the caller and then asks the base
 * class for an interstitial.
 */
package elbetro.music.bali.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import base.BaseActivity;
import elbetro.music.bali.R;

public class Trompong extends BaseActivity {
	/**
	 * Replaced, not reused, on every loadSounds call, so the sound IDs below are only valid
	 * against the pool that produced them.
	 */
	private SoundPool soundPool;
	/**
	 * Sound IDs returned by load; soundIdN pairs with buttonN and the raw clip with the same
	 * number.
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
	
	ImageView button1, button2, button3, button4, button5;
	ImageView button6, button7, button8, button9, button10;
	
	AdView adView;
	
	/**
	 * Called from onCreate and again from onResume, which follows onCreate, so the first pool is
	 * built twice and the older one is released by the null check.
	 */
	public void loadSounds(){
		if (soundPool != null) soundPool.release();
		// Up to 5 clips can sound at once; a sixth play stops an older stream, because every play
		// call uses the same priority 0.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		// Loading is asynchronous, so a key touched before its clip has finished decoding plays
		// nothing.
		soundId1 = soundPool.load(this,R.raw.trompong1, 1);
		soundId2 = soundPool.load(this,R.raw.trompong2, 1);
		soundId3 = soundPool.load(this,R.raw.trompong3, 1);
		soundId4 = soundPool.load(this,R.raw.trompong4, 1);
		soundId5 = soundPool.load(this,R.raw.trompong5, 1);
		soundId6 = soundPool.load(this,R.raw.trompong6, 1);
		soundId7 = soundPool.load(this,R.raw.trompong7, 1);
		soundId8 = soundPool.load(this,R.raw.trompong8, 1);
		soundId9 = soundPool.load(this,R.raw.trompong9, 1);
		soundId10 = soundPool.load(this,R.raw.trompong10, 1);
	}
	
	/**
	 * Hands RESULT_OK with an empty Intent back to the starting activity and stops audio before
	 * leaving.
	 */
	@Override
	public void onBackPressed() {

		Intent returnIntent = new Intent();
		soundPool.release();
		// Must run before super.onBackPressed finishes the activity, or the caller would not see
		// this result.
		setResult(RESULT_OK, returnIntent);
		super.onBackPressed();
		finish();
		showInterstitial();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jrompong);
		
		// Keeps the display awake while this window is visible so a long session is not cut off by
		// the screen timeout.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// The banner view must exist before onPause or onResume run, since both call it without a
		// null check.
		adView = (AdView) findViewById(R.id.bannerID);
		loadBanner(adView);
		initAds();
		loadInterstitial();
		
		loadSounds();
		
		button1 = (ImageView)findViewById(R.id.btn1);
	    button2 = (ImageView)findViewById(R.id.btn2);
	    button3 = (ImageView)findViewById(R.id.btn3);
	    button4 = (ImageView)findViewById(R.id.btn4);
	    button5 = (ImageView)findViewById(R.id.btn5);
	    button6 = (ImageView)findViewById(R.id.btn6);
	    button7 = (ImageView)findViewById(R.id.btn7);
	    button8 = (ImageView)findViewById(R.id.btn8);
	    button9 = (ImageView)findViewById(R.id.btn9);
	    button10 = (ImageView)findViewById(R.id.btn10);
	    
	    // All ten listeners follow the same pattern and differ only in which button they animate
	    // and which sound ID they play.
	    button1.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    // Loaded fresh on each event so the press animation restarts from the beginning
	    	    // every time.
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button1.startAnimation(mFadeInAnimation);
	    	    // The animation runs for every event, but sound only on the initial press; a tap
	    	    // delivers DOWN then UP, giving two animation starts and one note, and sliding the
	    	    // finger adds more animation starts without more notes.
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  // Full volume on both channels, priority 0, loop 0 so it plays once,
	    				  // rate 1 for normal pitch.
	    				  soundPool.play(soundId1, 1, 1, 0, 0, 1);
	    			 }
	    	    // Consuming the event is what keeps MOVE and UP events coming to this listener
	    	    // after the DOWN.
	    	    return true;
	        }
	      });
	    
	    button2.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button2.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId2, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button3.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button3.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId3, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button4.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button4.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId4, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button5.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button5.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId5, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button6.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button6.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId6, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button7.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button7.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId7, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button8.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button8.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId8, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button9.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button9.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId9, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
	    
	    button10.setOnTouchListener(new OnTouchListener() {
	    	
	    	@Override
	        public boolean onTouch(View v, MotionEvent event) {
	    	    Animation mFadeInAnimation = AnimationUtils.loadAnimation(Trompong.this, 
	    	    		R.anim.button);
	    	    button10.startAnimation(mFadeInAnimation);
	    	    if (event == null || event.getAction() ==
	    			  MotionEvent.ACTION_DOWN)
	    			 {
	    				  soundPool.play(soundId10, 1, 1, 0, 0, 1);
	    			 }
	    	    return true;
	        }
	      });
		
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Audio and the banner are stopped whenever the activity leaves the foreground; onResume is
	 * responsible for rebuilding both.
	 */
	@Override
	  public void onPause() {
		super.onPause();
		adView.pause();
		soundPool.release();
		}
	
	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		// Builds a new pool with new sound IDs, which the listeners pick up because they read the
		// fields at touch time.
		loadSounds();
	}
	
	
	
	}
