/*
 * Builds the game's main menu: it goes fullscreen, reports the screen to the analytics tracker,
 * restores the saved sound setting and sizes the logo and two buttons from the screen width. On
 * launch it checks the totals DBAdapter reports for each table. Where a total is "0", it seeds
 * that table from a raw CSV resource through the MasukkanData helpers, with one database open and
 * close per row. The status TextView holds the current "on" or "off" sound value; onCreate reads
 * it and the volume handler flips it, saving it through share. The buttons lead to play, shop,
 * achievements, store rating and Play Games sign-in.
 */
package com.evvinor.tebaklagu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MainPage extends BaseGameActivity implements OnClickListener {

	ImageView play, shop, volume, feedback, logo, leaderboard;
	SharedPreferences prefs;
	TextView status;
	/**
	 * Name of the private preferences file; key "1" in it stores the sound setting as the text
	 * "on" or "off".
	 */
	public static String filename = "data";
	/**
	 * Used only inside the play click handler, where it is opened, queried for the coin row and
	 * closed again on each click.
	 */
	SQLiteDatabase dba;
	/**
	 * Click sound, created in onCreate and released in onDestroy; it cannot be started once
	 * released.
	 */
	MediaPlayer bt;

	/**
	 * Analytics tracker taken from the application object in onCreate; the screen view and most
	 * button events are sent through it.
	 */
	private Tracker mTracker;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature and fullscreen flags are requested before setContentView, because
		// Android throws if requestWindowFeature is called after content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_page);
		
		// The cast requires the manifest to declare AnalyticsApplication as the application class;
		// any other class makes this throw ClassCastException.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		
		mTracker.setScreenName("Home Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

		prefs = getSharedPreferences(filename, Context.MODE_PRIVATE);
		status = (TextView) findViewById(R.id.statuss);
		// A missing key defaults to "on", so a first launch starts with sound enabled.
		status.setText(prefs.getString("1", "on"));
		
		findViewById(R.id.sign_in_button).setOnClickListener(this);
        findViewById(R.id.sign_out_button).setOnClickListener(this);
        
		play = (ImageView) findViewById(R.id.btn_play);
		volume = (ImageView) findViewById(R.id.btn_volume);
		leaderboard = (ImageView) findViewById(R.id.btn_leaderboard);
		shop = (ImageView) findViewById(R.id.btn_shop);
		feedback = (ImageView) findViewById(R.id.btn_feedback);
		logo = (ImageView) findViewById(R.id.logo);
		bt = MediaPlayer.create(MainPage.this, R.raw.bt_click);
		volume.setOnClickListener(this);

		// Worked example: a 1080-pixel-wide display gives third = 360 and a 720 by 720 logo, and
		// 1080 / 8 gives 135-pixel volume and shop buttons; integer division drops any remainder.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int wid = size.x;
		int third = wid / 3;
		int logosize = third * 2;

		int volumesize = wid / 8;

		ViewGroup.LayoutParams params = logo.getLayoutParams();
		params.width = logosize;
		params.height = logosize;
		logo.setLayoutParams(params);

		ViewGroup.LayoutParams volumeParams = volume.getLayoutParams();
		volumeParams.width = volumesize;
		volumeParams.height = volumesize;
		volume.setLayoutParams(volumeParams);

		ViewGroup.LayoutParams shopParams = shop.getLayoutParams();
		shopParams.width = volumesize;
		shopParams.height = volumesize;
		shop.setLayoutParams(shopParams);

		// Any stored value other than exactly "on" or "off" leaves both the stream volume and the
		// icon unchanged.
		if (status.getText().toString().equals("on")) {

			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			// Sets the music stream to the fixed index 13; flag 0 means no system volume panel is
			// shown.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 13, 0);
			volume.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_on_volume));
		} else if (status.getText().toString().equals("off")) {

			AudioManager audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			volume.setImageDrawable(getResources().getDrawable(
					R.drawable.btn_off_volume));
		}

		// All seven totals are read with one adapter, which is closed before any seeding starts;
		// each seeding helper below then opens its own DBAdapter.
		DBAdapter dbs = new DBAdapter(MainPage.this);
        dbs.open();
        String level = dbs.getTotalLevel();
        String stage = dbs.getTotalStageMain();
        String question = dbs.getTotalQuestion();
        String hints = dbs.getTotalHints();
        String coins = dbs.getTotalCoins();
        String answer = dbs.getTotalAnswer();
        String reveal = dbs.getTotalReveal();
        dbs.close();
        
        // Each table is seeded only when its total is the string "0", so later launches skip this
        // work and a partly filled table is left as it is.
        if (level.equals("0")){
           MasukkanDatalevel("1");
        }
        
        if (stage.equals("0")){
            MasukkanDataStage("1", "1");
         }
        
        if (hints.equals("0")){
        	// Each playsong line must hold at least three comma-separated fields: level, stage,
        	// song. Because split treats every comma as a separator, no field may contain a comma.
        	InputStream is = getResources().openRawResource(R.raw.playsong);
    		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    		String line = "";
    		try
    		{
    		    while ((line = reader.readLine()) != null) 
    		    {
    		        String[] rowData = line.split(",");
    		        //pass the data into a function as below
    		        String hintLevel = rowData[0];
    		        String hintStage = rowData[1];
    		        String song = rowData[2];
    		        MasukkanDataHints(hintLevel, hintStage, song);
    		    }
    		    reader.close();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
         }
        
        if (coins.equals("0")){
            // Initial coin row, in MasukkanDataCoins parameter order: 300 coins, then 3 each for
            // the play, reveal and fifty values.
            MasukkanDataCoins("300", "3", "3", "3");
         }
        
        if (reveal.equals("0")){
        	InputStream is = getResources().openRawResource(R.raw.reveal);
    		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    		String line = "";
    		try
    		{
    		    while ((line = reader.readLine()) != null) 
    		    {
    		        // Each line needs four fields: level, stage and the two answers that fifty-fifty hides.
    		        String[] rowData = line.split(",");
    		        //pass the data into a function as below
    		        String revealLevel = rowData[0];
    		        String revealStage = rowData[1];
    		        String openA = rowData[2];
    		        String openB = rowData[3];
    		        MasukkanDataReveal(revealLevel, revealStage, openA, openB);
    		    }
    		    reader.close();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
         }
        
        if (answer.equals("0")){
        	InputStream is = getResources().openRawResource(R.raw.answer);
    		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    		String line = "";
    		try
    		{
    		    while ((line = reader.readLine()) != null) 
    		    {
    		        // Each line needs seven fields in this order: level, stage, the right answer,
    		        // answers A to D.
    		        String[] rowData = line.split(",");
    		        String answerLevel = rowData[0];
    		        String answerStage = rowData[1];
    		        String rightAnswer = rowData[2];
    		        String answerA = rowData[3];
    		        String answerB = rowData[4];
    		        String answerC = rowData[5];
    		        String answerD = rowData[6];
    		        //pass the data into a function as below
    		        MasukkanDataAnswer(answerLevel, answerStage, rightAnswer, answerA, answerB, answerC, answerD);
    		    }
    		    reader.close();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
         }
        
        if (question.equals("0")){
        	// Each question line needs ten comma-separated fields: level, stage, then eight
        	// question values in order.
        	InputStream is = getResources().openRawResource(R.raw.question);
    		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
    		String line = "";
    		try
    		{
    		    while ((line = reader.readLine()) != null) 
    		    {
    		        String[] rowData = line.split(",");
    		        String questionLevel = rowData[0];
    		        String questionStage = rowData[1];
    		        String questionOne = rowData[2];
    		        String questionTwo = rowData[3];
    		        String questionThree = rowData[4];
    		        String questionFour = rowData[5];
    		        String questionFive = rowData[6];
    		        String questionSix = rowData[7];
    		        String questionSeven = rowData[8];
    		        String questionEight = rowData[9];
    		        //pass the data into a function as below
    		        MasukkanDataQuestion(questionLevel, questionStage, questionOne, questionTwo, questionThree, questionFour, questionFive, questionSix, questionSeven, questionEight);
    		    }
    		    reader.close();
    		} catch (FileNotFoundException e) {
    			e.printStackTrace();
    		} catch (IOException e) {
    			e.printStackTrace();
    		}
        }
        
        
        // Play proceeds only when the coin value read from tb_coins is not the text "0"; otherwise
        // a toast asks the user to buy coins.
        play.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				TextView textcon = (TextView) findViewById(R.id.txtcon);
				try {
					// Opens DBTebakLagu by name directly rather than through DBAdapter;
					// CREATE_IF_NECESSARY creates an empty database file if none exists.
					dba = openOrCreateDatabase("DBTebakLagu", SQLiteDatabase.CREATE_IF_NECESSARY, null);
				} catch (SQLException e) {
					Log.d("Error", "Error while Opening Database");
					e.printStackTrace();
				}
				
				Cursor f = dba.rawQuery("SELECT * FROM tb_coins", null);
				try{
					
					// Writes column 0 of every row into textcon, so with several rows the last row
					// wins; with no rows textcon keeps the text it already had.
					for (f.moveToFirst(); !f.isAfterLast();f.moveToNext()) {
					    	textcon.setText(f.getString(0));
		            } 
		            f.close();
		        } catch (Exception e) {
		            Log.d("Error", "error in cursor");
		            e.printStackTrace();
		        } 
				dba.close();
				if (textcon.getText().toString().equals("0")){
					Toast.makeText(getApplicationContext(), "Please Purchase More Coins to Play", Toast.LENGTH_SHORT).show();
				} else {
				
				mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Play").build());
				
				// finish() removes this menu from the back stack, so pressing back from the
				// category screen does not return here.
				bt.start();
				Intent a = new Intent(MainPage.this, CategoryPage.class);
				startActivity(a);
				finish();
				}
			}
			});

		shop.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Unlike onCreate, a missing key defaults to "" here, so the click sound plays
				// only once the setting has been stored as "on".
				if (prefs.getString("1", "").equals("on")) {
					bt.start();
				}
				
				mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Shop").build());
				
				Intent a = new Intent(MainPage.this, ShopPage.class);
				startActivity(a);
				finish();	
			}
		});
		
		leaderboard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Achievements open only while the Play Games client is connected; request code 1
				// is passed to startActivityForResult.
				if (getApiClient().isConnected()){
					mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Leaderboard").build());
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 1);
				}else{
					Toast.makeText(getApplicationContext(),
							"Please Singn in with Google+",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Rate & Comment").build());
				// Tries the store app's market scheme first; if no activity can handle it, the
				// catch opens the same listing in a browser.
				Uri uri = Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ getApplicationContext().getPackageName())));
				}
			}
		});
	}
	
	@Override
    public void onSignInSucceeded() {
        // Show sign-out button on main menu
        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
    }

    @Override
    public void onSignInFailed() {
        // Sign in has failed. So show the user the sign-in button.
    	findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
    }
	
	/**
	 * Each helper opens a fresh DBAdapter, writes one record and closes it. Any exception is shown
	 * as a short toast of its text instead of propagating, so CSV seeding moves on to the next
	 * line.
	 */
	public void MasukkanDatalevel(String level) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputLevel(level);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}
	public void MasukkanDataStage(String level, String stage) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputStage(level, stage);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}
	public void MasukkanDataQuestion(String level, String stage, String questionOne, String questionTwo, String questionThree, String questionFour, String questionFive, String questionSix, String questionSeven, String questionEight) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputQuestion(level, stage, questionOne, questionTwo, questionThree, questionFour, questionFive, questionSix, questionSeven, questionEight);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}
	public void MasukkanDataHints(String level, String stage, String song) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputHints(level, stage, song);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}
	public void MasukkanDataCoins(String coins, String play, String reveal, String fifty) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputCoins(coins, play, reveal, fifty);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}
	public void MasukkanDataAnswer(String level, String stage, String answer, String answerA, String answerB, String answerC, String answerD) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputAnswer(level, stage, answer, answerA, answerB, answerC, answerD);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}
	public void MasukkanDataReveal(String level, String stage, String openA, String openB) {
		try {
			DBAdapter entry = new DBAdapter(this);
			entry.open();
	        entry.inputReveal(level, stage, openA, openB);
			entry.close();
		} catch (Exception e) {
			String error = e.toString();
			Toast dialog = Toast.makeText(this, error, Toast.LENGTH_SHORT);
			dialog.show();
		}
	}

	/**
	 * Shared handler for the sign-in, sign-out and volume views registered in onCreate; the play,
	 * shop, leaderboard and feedback buttons have their own listeners.
	 */
	@Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_in_button) {
            // start the asynchronous sign in flow
        	mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Google Sign-In").build());
        	
        	beginUserInitiatedSignIn();


        } else if (view.getId() == R.id.sign_out_button) {
        	
        	mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Google Sign-Out").build());
        	
            // sign out.
            signOut();

            // show sign-in button, hide the sign-out button
            findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
            findViewById(R.id.sign_out_button).setVisibility(View.GONE);
        } else if (view.getId() == R.id.btn_volume) {
			// Toggles between the two states. The new value is saved first, then the music volume,
			// icon and status text are changed to match, so the next onCreate restores the same
			// state.
			if (status.getText().toString().equals("on")) {
				Toast.makeText(getApplicationContext(), "Mute", Toast.LENGTH_SHORT).show();
				share("off");
				AudioManager audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
				volume.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_off_volume));
				status.setText("off");
			} else if (status.getText().toString().equals("off")) {
				Toast.makeText(getApplicationContext(), "Max Volume", Toast.LENGTH_SHORT).show();
				share("on");
				AudioManager audioManager = (AudioManager) this
						.getSystemService(Context.AUDIO_SERVICE);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 13, 0);
				volume.setImageDrawable(getResources().getDrawable(
						R.drawable.btn_on_volume));
				status.setText("on");
			}
        }
    }
	
	/**
	 * Reloads the preferences and writes key "1" with commit, which stores the value synchronously
	 * before returning.
	 */
	public void share(String sound) {
		prefs = getSharedPreferences(filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("1", sound);
		editor.commit();
	}
	
	@Override
	protected void onDestroy() {
		// The exit event is sent before the click sound is released.
		mTracker.send(new HitBuilders.EventBuilder().setCategory("Button Click").setAction("Exit Apps").build());
		bt.release();
		super.onDestroy();
	}
}
