/*
 * Shows the stage picker for one level. onCreate takes the level string from the "level" intent
 * extra and puts it in the category TextView and the header. It then sizes twenty stage buttons
 * and asks DBAdapter for that level's unlocked total; buttons 1 through that total get their stage
 * artwork and are enabled. Tapping a stage plays the click sound when preference "1" holds "on",
 * starts QuestionPage with the level and stage number as string extras, and finishes this
 * activity. Back, by key or through backbutton, returns to CategoryPage, and the player bt is
 * released in onDestroy.
 */
package com.evvinor.tebaklagu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * Acts as the single click listener for all twenty stage buttons, so onClick tells them apart only
 * by view id.
 */
public class StagePage extends Activity implements View.OnClickListener {
	Button stg1, stg2,stg3;
	Button stg4,stg5,stg6,stg7,stg8,stg9,stg10;
	Button stg11,stg12,stg13,stg14,stg15,stg16,stg17,stg18,stg19,stg20;
	ImageView header;
	TextView qheader;
	/**
	 * Click sound player, created once in onCreate and reused for every tap until onDestroy
	 * releases it.
	 */
	MediaPlayer bt;
	/**
	 * Name of the private SharedPreferences file opened in onCreate; the sound switch is read from
	 * key "1" in it.
	 */
	public static String filename = "data";
	SharedPreferences prefs;
	private Tracker mTracker;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The no-title feature has to be requested before setContentView; Android throws if that
	    // order is swapped.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setContentView(R.layout.stage_page);
		// The cast requires the app's Application class to be AnalyticsApplication, otherwise it
		// throws ClassCastException here.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
        mTracker = application.getDefaultTracker();
        // One screen view is reported each time onCreate runs.
        mTracker.setScreenName("Select Stage Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		bt = MediaPlayer.create(this, R.raw.bt_click);

		// A missing key "1" reads as "", so the sound stays off until something stores "on".
		prefs = getSharedPreferences(filename, Context.MODE_PRIVATE);
		TextView category = (TextView) findViewById(R.id.category_id);
		Intent i = getIntent();
	
		// The level string is kept in this TextView so the database lookup below and onClick can
		// read it back; if the extra is missing, getStringExtra gives null and the header below
		// reads "LEVEL null".
		category.setText(i.getStringExtra("level"));
		qheader = (TextView)findViewById(R.id.qheader);
		qheader.setText("LEVEL "+i.getStringExtra("level"));
       
        qheader.setTextColor(Color.parseColor("#03fc5c"));
	    // The font is loaded from assets on every onCreate, so the file must exist at that asset
	    // path or createFromAsset throws.
	    Typeface custom = Typeface.createFromAsset(getAssets(), "fonts/big_noodle_titling.ttf");		
		qheader.setTypeface(custom);
		stg1 = (Button)findViewById(R.id.stg1);
		stg2 = (Button)findViewById(R.id.stg2);
		stg3 = (Button)findViewById(R.id.stg3);
		stg4 = (Button)findViewById(R.id.stg4);
		stg5 = (Button)findViewById(R.id.stg5);
		stg6 = (Button)findViewById(R.id.stg6);
		stg7 = (Button)findViewById(R.id.stg7);
		stg8 = (Button)findViewById(R.id.stg8);
		stg9 = (Button)findViewById(R.id.stg9);
		stg10 = (Button)findViewById(R.id.stg10);
		stg11= (Button)findViewById(R.id.stg11);
		stg12= (Button)findViewById(R.id.stg12);
		stg13= (Button)findViewById(R.id.stg13);
		stg14= (Button)findViewById(R.id.stg14);
		stg15= (Button)findViewById(R.id.stg15);
		stg16= (Button)findViewById(R.id.stg16);
		stg17= (Button)findViewById(R.id.stg17);
		stg18= (Button)findViewById(R.id.stg18);
		stg19= (Button)findViewById(R.id.stg19);
		stg20= (Button)findViewById(R.id.stg20);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int wid = size.x;
		// square stage buttons, four per screen width
		int minsize = wid/4;
		// One LayoutParams object, taken from stg1, is handed to all twenty buttons, so they share
		// it. On a 1080-pixel-wide display each button becomes 270 by 270 (integer division drops
		// any remainder, so 1081 also gives 270), and changing this object later would resize
		// every button at once.
		ViewGroup.LayoutParams params = stg1.getLayoutParams();
		params.width= minsize;
		params.height= minsize;
		stg1.setLayoutParams(params);
		stg2.setLayoutParams(params);
		stg3.setLayoutParams(params);
		stg4.setLayoutParams(params);
		stg5.setLayoutParams(params);
		stg6.setLayoutParams(params);
		stg7.setLayoutParams(params);
		stg8.setLayoutParams(params);
		stg9.setLayoutParams(params);
		stg10.setLayoutParams(params);
		stg11.setLayoutParams(params);
		stg12.setLayoutParams(params);
		stg13.setLayoutParams(params);
		stg14.setLayoutParams(params);
		stg15.setLayoutParams(params);
		stg16.setLayoutParams(params);
		stg17.setLayoutParams(params);
		stg18.setLayoutParams(params);
		stg19.setLayoutParams(params);
		stg20.setLayoutParams(params);
		stg1.setOnClickListener(this);
		stg2.setOnClickListener(this);
		stg3.setOnClickListener(this);
		stg4.setOnClickListener(this);
		stg5.setOnClickListener(this);
		stg6.setOnClickListener(this);
		stg7.setOnClickListener(this);
		stg8.setOnClickListener(this);
		stg9.setOnClickListener(this);
		stg10.setOnClickListener(this);
		stg11.setOnClickListener(this);
		stg12.setOnClickListener(this);
		stg13.setOnClickListener(this);
		stg14.setOnClickListener(this);
		stg15.setOnClickListener(this);
		stg16.setOnClickListener(this);
		stg17.setOnClickListener(this);
		stg18.setOnClickListener(this);
		stg19.setOnClickListener(this);
		stg20.setOnClickListener(this);
		// The database is opened only for this one lookup and closed right after; the total comes
		// back as a string keyed by the level text.
		DBAdapter dbs = new DBAdapter(this);
		dbs.open();
		String data = dbs.getTotalStage(category.getText().toString());
		dbs.close();
		// unlock every stage up to the stored total for this level
		for(int z =1; z<= Integer.parseInt(data);z++){
			// Each case pairs button n with drawable lvln, so buttons and artwork must stay in the
			// same order.
			switch (z) {
			case 1:
				stg1.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl1));
				stg1.setEnabled(true);
				break;
			case 2:
				stg2.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl2));
				stg2.setEnabled(true);
				break;
			case 3:
				stg3.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl3));
				stg3.setEnabled(true);
				break;
			case 4:
				stg4.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl4));
				stg4.setEnabled(true);
				break;
			case 5:
				stg5.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl5));
				stg5.setEnabled(true);
				break;
			case 6:
				stg6.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl6));
				stg6.setEnabled(true);
				break;
			case 7:
				stg7.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl7));
				stg7.setEnabled(true);
				break;
			case 8:
				stg8.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl8));
				stg8.setEnabled(true);
				break;
			case 9:
				stg9.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl9));
				stg9.setEnabled(true);
				break;
			case 10:
				stg10.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl10));
				stg10.setEnabled(true);
				break;
			case 11:
				stg11.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl11));
				stg11.setEnabled(true);
				break;
			case 12:
				stg12.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl12));
				stg12.setEnabled(true);
				break;
			case 13:
				stg13.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl13));
				stg13.setEnabled(true);
				break;
			case 14:
				stg14.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl14));
				stg14.setEnabled(true);
				break;
			case 15:
				stg15.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl15));
				stg15.setEnabled(true);
				break;
			case 16:
				stg16.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl16));
				stg16.setEnabled(true);
				break;
			case 17:
				stg17.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl17));
				stg17.setEnabled(true);
				break;
			case 18:
				stg18.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl18));
				stg18.setEnabled(true);
				break;
			case 19:
				stg19.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl19));
				stg19.setEnabled(true);
				break;
			case 20:
				stg20.setBackgroundDrawable(getResources().getDrawable(R.drawable.lvl20));
				stg20.setEnabled(true);
				break;
			// Totals above 20 reach here and change nothing, as there are only twenty buttons.
			default:
				break;
			}
			}
		
	
	}

	public void onClick(View v) {
		// The level is read back from the TextView filled in onCreate, so it equals the "level"
		// extra this screen was opened with, or empty text if that extra was absent.
		TextView category = (TextView) findViewById(R.id.category_id);
		final String level = category.getText().toString();
		// Every case does the same steps and differs only in the stage string "1" to "20".
		switch(v.getId()){
		case R.id.stg1:{
			// The preference is checked on every tap, so a change to key "1" takes effect without
			// reopening this screen.
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			// Stage and level travel as strings, not numbers, so QuestionPage must read them with
			// getStringExtra.
			Intent st1 = new Intent(getApplicationContext(), QuestionPage.class);
			st1.putExtra("level", level);
			st1.putExtra("stage", "1");
			startActivity(st1);
			// finish removes this screen from the back stack, so Back from QuestionPage does not
			// land on this instance.
			finish();
		};break;
		case R.id.stg2:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st2 = new Intent(getApplicationContext(), QuestionPage.class);
			st2.putExtra("level", level);
			st2.putExtra("stage", "2");
			startActivity(st2);
			finish();
		};break;
		case R.id.stg3:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st3 = new Intent(getApplicationContext(), QuestionPage.class);
			st3.putExtra("level", level);
			st3.putExtra("stage", "3");
			
			startActivity(st3);
			finish();
		};break;
		case R.id.stg4:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st4 = new Intent(getApplicationContext(), QuestionPage.class);
			st4.putExtra("level", level);
			st4.putExtra("stage", "4");
			startActivity(st4);
			finish();
		};break;
		case R.id.stg5:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st5 = new Intent(getApplicationContext(), QuestionPage.class);
			st5.putExtra("level", level);
			st5.putExtra("stage", "5");
			startActivity(st5);
			finish();
		};break;
		case R.id.stg6:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st6 = new Intent(getApplicationContext(), QuestionPage.class);
			st6.putExtra("level", level);
			st6.putExtra("stage", "6");
			
			startActivity(st6);
			finish();
		};break;
		case R.id.stg7:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st7 = new Intent(getApplicationContext(), QuestionPage.class);
			st7.putExtra("level", level);
			st7.putExtra("stage", "7");
			
			startActivity(st7);
			finish();
		};break;
		case R.id.stg8:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st8 = new Intent(getApplicationContext(), QuestionPage.class);
			st8.putExtra("level", level);
			st8.putExtra("stage", "8");
			
			startActivity(st8);
			finish();
		};break;
		case R.id.stg9:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st9 = new Intent(getApplicationContext(), QuestionPage.class);
			st9.putExtra("level", level);
			st9.putExtra("stage", "9");
			
			startActivity(st9);
			finish();
		};break;
		case R.id.stg10:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st10 = new Intent(getApplicationContext(), QuestionPage.class);
			st10.putExtra("level", level);
			st10.putExtra("stage", "10");
			
			startActivity(st10);
			finish();
		};break;
		case R.id.stg11:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st11 = new Intent(getApplicationContext(), QuestionPage.class);
			st11.putExtra("level", level);
			st11.putExtra("stage", "11");
			
			startActivity(st11);
			finish();
		};break;
		case R.id.stg12:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st12 = new Intent(getApplicationContext(), QuestionPage.class);
			st12.putExtra("level", level);
			st12.putExtra("stage", "12");
			
			startActivity(st12);
			finish();
		};break;
		case R.id.stg13:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st13 = new Intent(getApplicationContext(), QuestionPage.class);
			st13.putExtra("level", level);
			st13.putExtra("stage", "13");
			
			startActivity(st13);
			finish();
		};break;
		case R.id.stg14:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st14 = new Intent(getApplicationContext(), QuestionPage.class);
			st14.putExtra("level", level);
			st14.putExtra("stage", "14");
			
			startActivity(st14);
			finish();
		};break;
		case R.id.stg15:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st15 = new Intent(getApplicationContext(), QuestionPage.class);
			st15.putExtra("level", level);
			st15.putExtra("stage", "15");
			
			startActivity(st15);
			finish();
		};break;
		case R.id.stg16:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st16 = new Intent(getApplicationContext(), QuestionPage.class);
			st16.putExtra("level", level);
			st16.putExtra("stage", "16");
			
			startActivity(st16);
			finish();
		};break;
		case R.id.stg17:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st17 = new Intent(getApplicationContext(), QuestionPage.class);
			st17.putExtra("level", level);
			st17.putExtra("stage", "17");
			
			startActivity(st17);
			finish();
		};break;
		case R.id.stg18:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st18 = new Intent(getApplicationContext(), QuestionPage.class);
			st18.putExtra("level", level);
			st18.putExtra("stage", "18");
			
			startActivity(st18);
			finish();
		};break;
		case R.id.stg19:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st19 = new Intent(getApplicationContext(), QuestionPage.class);
			st19.putExtra("level", level);
			st19.putExtra("stage", "19");
			
			startActivity(st19);
			finish();
		};break;
		case R.id.stg20:{
			if (prefs.getString("1", "").equals("on")) {
				bt.start();
			}
			Intent st20 = new Intent(getApplicationContext(), QuestionPage.class);
			st20.putExtra("level", level);
			st20.putExtra("stage", "20");
			
			startActivity(st20);
			finish();
		};break;
	}
	}
	/**
	 * Overrides the default Back, which would only finish this activity, so that CategoryPage is
	 * started explicitly before finishing. Unlike backbutton, no click sound is played here.
	 */
	public void onBackPressed() {
		
		Intent intent = new Intent (StagePage.this, CategoryPage.class);
        
		startActivity(intent);
        
        finish();
	}
	/**
	 * Public, void, with a single View parameter: the form Android requires for a method named in
	 * a layout's onClick attribute. It navigates like onBackPressed, but also plays the click
	 * sound when key "1" is "on".
	 */
	public void backbutton(View v){
		if (prefs.getString("1", "").equals("on")) {
			bt.start();
		}
		Intent intent = new Intent (StagePage.this, CategoryPage.class);
		startActivity(intent);
		finish();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the player made in onCreate; bt must not be started after this point.
		bt.release();
	}
}
