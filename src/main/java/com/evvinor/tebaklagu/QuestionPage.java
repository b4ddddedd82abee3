/*
 * Runs one quiz screen of a song-guessing game. onCreate reads the level from the launching intent
 * and asks DBAdapter for that level's current stage, then fills the lyric lines, the song to play,
 * the four answer choices, the two 50-50 targets and the coin and hint counters from local SQLite
 * tables. The counters live in TextViews as the working copy; each hint use or answer writes all
 * four to the database through DBAdapter.updateCoins and then updates the view. A right answer
 * reloads this same screen for the next stage, or after stage "20" moves to the stage list of the
 * next level, while a wrong answer costs 5 coins. Sound effects depend on a shared preference
 * flag, and the hint song is stopped or released in the lifecycle callbacks.
 */
package com.evvinor.tebaklagu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

/**
 * Acts as its own View.OnClickListener, so one onClick routes the three hint icons and the four
 * answer rows; BaseGameActivity supplies the Games API client used for achievements.
 */
public class QuestionPage extends BaseGameActivity implements View.OnClickListener{
	TextView q1, q2, q3, q4, q5, q6,q7,q8;
	TextView play_song, txt_coins;
	TextView ans_a, ans_b, ans_c, ans_d, answer, total_stage, category, stage, qheader;
	ImageView play, hints50, reveal, header;
	LinearLayout lin1, lin2, lin3, lin4;
	/**
	 * Raw SQLite handle opened and closed again inside onCreate and inside revealSong; it is not
	 * held open between those calls.
	 */
	SQLiteDatabase dba;
	TextView txt_play, txt_50, txt_reveal,reveal_a, reveal_b;
	/**
	 * song is the hint track and is replaced on every play; bt is the click sound used by
	 * backbutton, created once in onCreate and released in onDestroy.
	 */
	MediaPlayer song, bt;
	String lastStage, status;
	int useStage;
	private Tracker mTracker;
	SharedPreferences prefs;
	/**
	 * Name of the SharedPreferences file opened in onCreate; public and static so other screens
	 * can open the same file.
	 */
	public static String filename = "data";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Android requires window features to be requested before setContentView, so these window
		// calls come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 

	    WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    super.onCreate(savedInstanceState);
		setContentView(R.layout.question_page);

		// The cast succeeds only if the running Application object is an AnalyticsApplication;
		// otherwise a ClassCastException ends onCreate here.
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		mTracker.setScreenName("Question Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		// Key "1" in this file decides whether sound effects play.
		prefs = getSharedPreferences(filename, Context.MODE_PRIVATE);
		bt = MediaPlayer.create(this, R.raw.bt_click);
		
		total_stage = (TextView)findViewById(R.id.total_stage);
		category = (TextView)findViewById(R.id.category);
		stage = (TextView)findViewById(R.id.stage);
		play_song = (TextView)findViewById(R.id.play_song);
		
		// The "level" extra is the category number as text; checkAnswer later parses it with
		// Integer.parseInt, so it must be numeric.
		Intent i = getIntent();
	    category.setText(i.getStringExtra("level"));
	    
	    DBAdapter dbs = new DBAdapter(QuestionPage.this);
	    dbs.open();
	    // The returned stage is written to both total_stage and stage, so the two start equal on
	    // every load of this screen; moving on is done by storing a new stage and reloading, not
	    // by editing these views.
	    String data = dbs.getTotalStage(category.getText().toString());
	    dbs.close();
	    total_stage.setText(data);
	    stage.setText(data);
	    
	    qheader = (TextView)findViewById(R.id.qheader);
	    // For example, level "2" at stage "7" gives the header "2 - 7".
	    qheader.setText(i.getStringExtra("level") + " - " + data);
	    qheader.setTextColor(Color.parseColor("#00ffff"));
	    Typeface custom = Typeface.createFromAsset(getAssets(), "fonts/big_noodle_titling.ttf");
	    qheader.setTypeface(custom);
	    
	    // The event action joins level and stage, e.g. "Level : 2, Stage : 7", so each stage load
	    // is counted under its own action.
	    mTracker.send(new HitBuilders.EventBuilder()
        .setCategory("Question")
        .setAction("Level : "+i.getStringExtra("level")+", Stage : "+data)
        .build());
	    
		play = (ImageView)findViewById(R.id.ic_play);
		hints50 = (ImageView)findViewById(R.id.ic_50);
		reveal = (ImageView)findViewById(R.id.ic_reveal);
		
		lin1 = (LinearLayout)findViewById(R.id.lin1);
		lin2 = (LinearLayout)findViewById(R.id.lin2);
		lin3 = (LinearLayout)findViewById(R.id.lin3);
		lin4 = (LinearLayout)findViewById(R.id.lin4);
		
		// find the views that hold the question
		q1 = (TextView) findViewById(R.id.q1);
		q2 = (TextView) findViewById(R.id.q2);
		q3 = (TextView) findViewById(R.id.q3);
		q4 = (TextView) findViewById(R.id.q4);
		q5 = (TextView) findViewById(R.id.q5);
		q6 = (TextView) findViewById(R.id.q6);
		q7 = (TextView) findViewById(R.id.q7);
		q8 = (TextView) findViewById(R.id.q8);
		
		txt_play = (TextView)findViewById(R.id.txt_play);
		txt_reveal = (TextView)findViewById(R.id.txt_reveal);
		txt_50 = (TextView)findViewById(R.id.txt_50);
		txt_coins = (TextView)findViewById(R.id.txt_coins);
		answer = (TextView)findViewById(R.id.answer);
		ans_a = (TextView)findViewById(R.id.ans_a);
		ans_b = (TextView)findViewById(R.id.ans_b);
		ans_c = (TextView)findViewById(R.id.ans_c);
		ans_d = (TextView)findViewById(R.id.ans_d);
		reveal_a = (TextView)findViewById(R.id.reveal_a);
		reveal_b = (TextView)findViewById(R.id.reveal_b);
		total_stage = (TextView)findViewById(R.id.total_stage);
		
		// All seven clickable views share this activity as listener; onClick tells them apart by
		// view id.
		play.setOnClickListener(this);
		hints50.setOnClickListener(this);
		reveal.setOnClickListener(this);
		
		lin1.setOnClickListener(this);
		lin2.setOnClickListener(this);
		lin3.setOnClickListener(this);
		lin4.setOnClickListener(this);
	   		
		// read the screen size
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    int x = size.x;
	       try{
	    	   // The queries below expect the tables tb_question, tb_hints, tb_coins, tb_answer
	    	   // and tb_reveal in this database.
	    	   dba = openOrCreateDatabase("DBTebakLagu",SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    	   }catch(SQLException se){
	    		   Log.d("Error","Error while Opening Database");
	    		   se.printStackTrace();
	    	   }
	       // The level and stage strings are bound to the two ? placeholders in order, so the four
	       // filtered queries share one argument array; tb_coins is read whole with no filter.
	       String[] levelStage = new String[]{category.getText().toString(), total_stage.getText().toString()};
	       Cursor c = dba.rawQuery("SELECT * FROM tb_question WHERE level = ? AND stage = ?",levelStage);
	       Cursor d = dba.rawQuery("SELECT * FROM tb_hints WHERE level = ? AND stage = ?",levelStage);
	       Cursor f = dba.rawQuery("SELECT * FROM tb_coins",null);
	       Cursor g = dba.rawQuery("SELECT * FROM tb_answer WHERE level = ? AND stage = ?",levelStage);
	       Cursor h = dba.rawQuery("SELECT * FROM tb_reveal WHERE level = ? AND stage = ?",levelStage);
	       // retrieve data from the database
	       try{
		       // Each loop copies its row into views: if a query returns several rows the last one
		       // wins, and if it returns none the cursor is already after the end, so the views
		       // keep their layout text. Reading starts at column index 2 in every filtered table.
		       c.moveToFirst();
			       while ( !(c.isAfterLast()))
			       {  
			    	   // Columns 2 to 7 feed the six visible lyric lines; columns 8 and 9 of the
			    	   // same row are read only by revealSong into q7 and q8.
			    	   q1.setText(c.getString(2));
			    	   q2.setText(c.getString(3));
			    	   q3.setText(c.getString(4));
			    	   q4.setText(c.getString(5));
			    	   q5.setText(c.getString(6));
			    	   q6.setText(c.getString(7));
			    	   c.moveToNext();	       
			       }
		       c.close();
	       }catch(Exception ex){
	    	   Log.d("Error","error in cursor");
	    	   ex.printStackTrace();
	       }
	       try{
		       d.moveToFirst();
			       while ( !(d.isAfterLast()))
			       {  
			    	   // Column 2 of tb_hints is a raw resource name, which playLyrics resolves
			    	   // with getIdentifier.
			    	   play_song.setText(d.getString(2));
			    	   d.moveToNext();	       
			       }
		       d.close();
	       }catch(Exception ex){
	    	   Log.d("Error","error in cursor");
	    	   ex.printStackTrace();
	       }
	       try{
		       f.moveToFirst();
			       while ( !(f.isAfterLast()))
			       {  
			    	   // Column indexes 0 to 3 hold coins, plays, reveals and 50-50 hints, the
			    	   // same order in which every call passes the four counters to updateCoins.
			    	   txt_play.setText(f.getString(1));
				       txt_50.setText(f.getString(3));
				       txt_reveal.setText(f.getString(2));
				       txt_coins.setText(f.getString(0));
			    	   f.moveToNext();	       
			       }
		       f.close();
	       }catch(Exception ex){
	    	   Log.d("Error","error in cursor");
	    	   ex.printStackTrace();
	       }
	       try{
		       g.moveToFirst();
			       while ( !(g.isAfterLast()))
			       {  
			    	   // answer holds the correct choice text; checkAnswer compares it by exact
			    	   // string equality with the text of the tapped row.
			    	   answer.setText(g.getString(2));
			    	   ans_a.setText(g.getString(3));
				       ans_b.setText(g.getString(4));
				       ans_c.setText(g.getString(5));
				       ans_d.setText(g.getString(6));
			    	   g.moveToNext();	       
			       }
		       g.close();
	       }catch(Exception ex){
	    	   Log.d("Error","error in cursor");
	    	   ex.printStackTrace();
	       }
	       try{
		       h.moveToFirst();
			       while ( !(h.isAfterLast()))
			       {  
			    	   // reveal_a and reveal_b hold row numbers that fifty parses to pick which
			    	   // two choices to hide.
			    	   reveal_a.setText(h.getString(2));
				       reveal_b.setText(h.getString(3));
			    	   h.moveToNext();	       
			       }
		       h.close();
	       }catch(Exception ex){
	    	   Log.d("Error","error in cursor");
	    	   ex.printStackTrace();
	       }
	       // Closed only after every cursor has been read and closed.
	       dba.close();
	}

	@Override
	public void onClick(View v) {
		// Answer rows pass their displayed text and a row number "1" to "4"; checkAnswer decides
		// only on the text.
		switch(v.getId()){
		
		case R.id.ic_play : 
			playLyrics();
			break;
			
		case R.id.ic_50 :
			removeFifty();
			break;
			
		case R.id.ic_reveal:
			revealSong();
			break;
			
		case R.id.lin1 :
			lin1.isLongClickable();
			checkAnswer(ans_a.getText().toString(), "1");
			break;
			
		case R.id.lin2 :
			lin2.isLongClickable();
			checkAnswer(ans_b.getText().toString(), "2");
			break;
			
		case R.id.lin3 :
			lin3.isLongClickable();
			checkAnswer(ans_c.getText().toString(), "3");
			break;
			
			
		case R.id.lin4 :
			lin4.isLongClickable();
			checkAnswer(ans_d.getText().toString(), "4");
			break;
		}	
	}

	/**
	 * Sign-in results need no handling here because checkAchievement tests the connection itself
	 * before unlocking.
	 */
	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public void onBackPressed() {

		TextView category = (TextView)findViewById(R.id.category);
		Intent intent = new Intent(QuestionPage.this, StagePage.class);
		intent.putExtra("level", category.getText().toString());
		startActivity(intent);
	    finish();
	}

	@Override
	protected void onPause() {
		// Stopping on pause and on stop keeps the hint song from playing once the screen leaves
		// view; the player object itself is kept until the next play or onDestroy.
		super.onPause();
		if(song != null)
			song.stop();

	}

	@Override
	protected void onStop() {
		super.onStop();
		if(song != null)
			song.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// bt exists from onCreate on, so it is released here without a check, while song is null
		// if no hint was played.
		bt.release();
		if(song != null)
			song.release();
		song = null;
	}

	/**
	 * Decides a tap by comparing txt_ans with the stored answer text; value is not read. The outer
	 * test compares total_stage with stage, and the two branches differ in that only the second
	 * awards coins, stores the next stage and checks achievements. Both sound players are created
	 * on every call whether or not sound is on.
	 */
	public void checkAnswer(String txt_ans, String value){

		LayoutInflater inflater = getLayoutInflater();
		View layouttoast_correct = inflater.inflate(R.layout.popup_correct,
				null);
		View layouttoast_wrong = inflater
				.inflate(R.layout.popup_wrong, null);
		MediaPlayer slh = MediaPlayer.create(QuestionPage.this, R.raw.wrong_answer);
		MediaPlayer bnr = MediaPlayer.create(QuestionPage.this, R.raw.correct_answer);
		// These parses throw NumberFormatException if any of the three views holds non-numeric
		// text; the category is parsed so the next level can be computed as current_category + 1.
		final int stg = Integer.parseInt(total_stage.getText().toString());
		final int current_stage = Integer.parseInt(stage.getText().toString());
		final int current_category = Integer.parseInt(category.getText().toString());
		
		
		if(stg != current_stage){		
			if(answer.getText().toString().equals(txt_ans)){
				// if the answer is true and the input answer is correct
				//display Toasts
				if(prefs.getString("1", "").equals("on")){
					bnr.start();
					Log.d("STATUS", "jalan");
				}
				Log.d("Cek", "bablas");
				final Toast tos = new Toast(getBaseContext());
				tos.setView(layouttoast_correct);
				tos.setGravity(Gravity.CENTER, 0, 0);
				tos.setDuration(500);
				tos.show();
				
				//next question
				Handler handler = new Handler();
				// The 500 ms delay lets the correct-answer toast appear before this screen is
				// replaced by a fresh copy for the same level.
				handler.postDelayed(new Runnable() {
					public void run() {
						// reload this page for the next question
						Log.d("Cek", "Play");
						Intent intent = new Intent(QuestionPage.this, QuestionPage.class);
						intent.putExtra("level", category.getText().toString());
						startActivity(intent);
						finish();
					}
				}, 500);
			}
			else {
				// if the answer is wrong
				if(txt_coins.getText().toString().equals("5")){
					// if the player has only 5 coins left
					final int new_coins = Integer.parseInt(txt_coins.getText().toString()) - 5;
					DBAdapter dbs = new DBAdapter(QuestionPage.this);
					dbs.open();
					dbs.updateCoins(Integer.toString(new_coins),txt_play.getText().toString(),txt_reveal.getText().toString(),txt_50.getText().toString());
					dbs.close();
					Toast.makeText(getApplicationContext(), 
							"GAME OVER, Please Purchase More Coins to Play", 
							Toast.LENGTH_SHORT).show();
					
					Intent intent = new Intent(QuestionPage.this, MainPage.class);
					startActivity(intent);
					finish();
				}else{					
					if(prefs.getString("1", "").equals("on")){
						slh.start();
					}
					//display Toasts
					Toast tos = new Toast(getBaseContext());
					tos.setView(layouttoast_wrong);
					tos.setGravity(Gravity.CENTER, 0, 0);
					tos.setDuration(Toast.LENGTH_SHORT);
					tos.show();
					
					// The new total is saved first and then shown, so view and stored counters
					// agree; e.g. 20 coins becomes 15.
					final int new_coins = Integer.parseInt(txt_coins.getText().toString()) - 5;
					DBAdapter dbs = new DBAdapter(QuestionPage.this);
					dbs.open();
					dbs.updateCoins(Integer.toString(new_coins),txt_play.getText().toString(),txt_reveal.getText().toString(),txt_50.getText().toString());
					dbs.close();
					txt_coins.setText(Integer.toString(new_coins));
				}
			}	
		}else if(stg == current_stage){		
			if(answer.getText().toString().equals(txt_ans)){
				// if the answer is true and the input answer is correct
				//display Toasts
				if(prefs.getString("1", "").equals("on")){
					bnr.start();
				}
				Toast tos = new Toast(getBaseContext());
				tos.setView(layouttoast_correct);
				tos.setGravity(Gravity.CENTER, 0, 0);
				tos.setDuration(500);
				tos.show();
				
				//next question
				lin1.setOnClickListener(null);
				lin2.setOnClickListener(null);
				lin3.setOnClickListener(null);
				lin4.setOnClickListener(null);
				Log.d("Cek", "connect");
					
					// Listeners on all four rows were removed just above so that a second tap
					// cannot score again while this delayed step is pending; the award and stage
					// change run 500 ms after the tap.
					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
						// apabila skrip ini dijalankan, maka 
						// tambahin coins
							final int new_coins = Integer.parseInt(txt_coins.getText().toString()) + 10;
							DBAdapter dbs = new DBAdapter(QuestionPage.this);
							
							// Achievements are checked with the stage just finished, before any
							// new stage is stored.
							checkAchievement(category.getText().toString(), stage.getText().toString());
							
							// Stage "20" is treated as the end of a level; the test is on text, so
							// only the exact string "20" matches.
							if(stage.getText().toString().equals("20")){ 
								// check when the stage at the last stage
								// check at the last category
								dbs.open();
								// getTotalLevel's text is compared with the current category to
								// decide which of the two level-change paths below runs.
								String level = dbs.getTotalLevel();
								dbs.close();
								
								if(category.getText().toString().equals(level)){
									// last stage at the last category
									// if stage is at the last level
									dbs.open();
									dbs.updateCoins(Integer.toString(new_coins),txt_play.getText().toString(),txt_reveal.getText().toString(),txt_50.getText().toString());
									dbs.close();
									txt_coins.setText(Integer.toString(new_coins));
										
									// input new level
									dbs.open();
									// Stores the next level number and its first stage, e.g.
									// finishing level 3 stores level "4" with stage "1", before
									// the stage list for level 4 is opened.
									dbs.inputLevel(Integer.toString(current_category + 1));
									
									// input stage
									dbs.inputStage(Integer.toString(current_category + 1), "1");
									dbs.close();
									
									// go to Stage Page
									Intent intent = new Intent(QuestionPage.this, StagePage.class);
									intent.putExtra("level", Integer.toString(current_category + 1));
									intent.putExtra("stage", 1);
									startActivity(intent);
									finish();
										
								}else {
									// next level
									// not final level
									
									// go to the Stage Page
									Intent intent = new Intent(QuestionPage.this, StagePage.class);
									// Opens the stage list for the next level number without
									// storing a level or stage in this path.
									intent.putExtra("level", Integer.toString(current_category + 1));
									intent.putExtra("stage", 1);
									startActivity(intent);
									finish();
								}
							}else {
								// else condition, if the stage is not at the last stage
								dbs.open();
								dbs.updateCoins(Integer.toString(new_coins),txt_play.getText().toString(),txt_reveal.getText().toString(),txt_50.getText().toString());
								dbs.close();
								txt_coins.setText(Integer.toString(new_coins));
								
								// input new current stage
								final int new_stage = current_stage + 1;
								dbs.open();
								dbs.inputStage(category.getText().toString(), Integer.toString(new_stage));
								dbs.close();
																	
								//next question
								Handler handler = new Handler();
								// This second 500 ms delay follows the first, so the screen
								// reloads about one second after the tap.
								handler.postDelayed(new Runnable() {
								public void run() {
									// reload this page for the next question
									Log.d("Cek", "Akhir");
									Intent intent = new Intent(QuestionPage.this, QuestionPage.class);
									intent.putExtra("level", category.getText().toString());
									startActivity(intent);
									finish();
								}
								}, 500);
							}
						}
					}, 500);
			}
			else {
				// if the answer is wrong
				if(txt_coins.getText().toString().equals("5")){
					// if the player has only 5 coins left
					final int new_coins = Integer.parseInt(txt_coins.getText().toString()) - 5;
					// Wrong answers here follow the same coin rule as the other branch: exactly 5
					// coins means game over and a return to MainPage, otherwise 5 coins are taken.
					DBAdapter dbs = new DBAdapter(QuestionPage.this);
					dbs.open();
					dbs.updateCoins(Integer.toString(new_coins),txt_play.getText().toString(),txt_reveal.getText().toString(),txt_50.getText().toString());
					dbs.close();
					Toast.makeText(getApplicationContext(), 
							"GAME OVER, Please Purchase More Coins to Play", 
							Toast.LENGTH_SHORT).show();
					
					Intent intent = new Intent(QuestionPage.this, MainPage.class);
					startActivity(intent);
					finish();
				}else{	
					if(prefs.getString("1", "").equals("on")){
						slh.start();
					}
					//display Toasts
					Toast tos = new Toast(getBaseContext());
					tos.setView(layouttoast_wrong);
					tos.setGravity(Gravity.CENTER, 0, 0);
					tos.setDuration(Toast.LENGTH_SHORT);
					tos.show();
					
					final int new_coins = Integer.parseInt(txt_coins.getText().toString()) - 5;
					DBAdapter dbs = new DBAdapter(QuestionPage.this);
					dbs.open();
					dbs.updateCoins(Integer.toString(new_coins),txt_play.getText().toString(),txt_reveal.getText().toString(),txt_50.getText().toString());
					dbs.close();
					txt_coins.setText(Integer.toString(new_coins));
				}
			}
		}
	}
	
	
	/**
	 * Uses one play hint: with "0" left it only shows a toast; otherwise it saves the count minus
	 * one, replaces any earlier player, starts the track named in play_song and schedules a stop
	 * 10 seconds later.
	 */
	public void playLyrics(){
		if(txt_play.getText().toString().equals("0")){
			// no plays left
			Toast.makeText(getApplicationContext(), "Sorry No More Lyrics to be Played", Toast.LENGTH_SHORT).show();
		}else{
			// raise the music volume
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Sets the music stream to volume index 13 with flags 0, so no volume panel is shown.
			am.setStreamVolume(AudioManager.STREAM_MUSIC, 13,0);
			
			// play song
			int new_play = Integer.parseInt(txt_play.getText().toString()) - 1;
			DBAdapter dbs = new DBAdapter(QuestionPage.this);
			dbs.open();
			// The reduced play count is written along with the other three counters unchanged; the
			// view is updated at the end of the method.
			dbs.updateCoins(txt_coins.getText().toString(),
					Integer.toString(new_play),txt_reveal.getText().toString(),
					txt_50.getText().toString());
			dbs.close();
			Log.d("Song", play_song.getText().toString());
			// Releasing the previous player before creating the next keeps at most one hint track
			// alive.
			if(song != null)
				song.release();
			// getIdentifier turns the resource name from tb_hints into an id of type "raw" in this
			// app's package.
			song = MediaPlayer.create(QuestionPage.this, getResources().getIdentifier(play_song.getText().toString(), "raw", getPackageName()) );
			song.start();
			Handler handler = new Handler();
			// The runnable reads the song field when it runs, after 10 s. If play is pressed again
			// first, it stops the newer player; once the screen is destroyed there is none.
			handler.postDelayed(new Runnable() {
			public void run() {
				// apabila skrip ini dijalankan, maka 
				// stop playing the song
				if(song != null)
					song.stop();
			}
			}, 10000);
			txt_play.setText(Integer.toString(new_play));
		}
	}
	
	public void removeFifty(){
		// Uses a 50-50 hint: hides the two rows named by reveal_a and reveal_b, saves the reduced
		// count, then disables the icon so it works once per load of this screen.
		if(txt_50.getText().toString().equals("0")){
			// no 50-50 hints left
			Toast.makeText(getApplicationContext(), "Sorry No More 50-50 Hints", Toast.LENGTH_SHORT).show();	
		}else{
			// hide two answers and update database
			fifty(reveal_a.getText().toString());
			fifty(reveal_b.getText().toString());
			int new_fifty = Integer.parseInt(txt_50.getText().toString()) - 1;
			DBAdapter dbs = new DBAdapter(QuestionPage.this);
			dbs.open();
			dbs.updateCoins(txt_coins.getText().toString(),txt_play.getText().toString(),txt_reveal.getText().toString(),Integer.toString(new_fifty));
			dbs.close();
			txt_50.setText(Integer.toString(new_fifty));
			// The disabled image and setClickable(false) stop this icon from reaching onClick
			// again; reloading the screen restores both.
			hints50.setImageResource(R.drawable.ic_50_disable);
			hints50.setClickable(false);
			
		}
		
	}

	public void revealSong(){
		// Uses a reveal hint: fills q7 and q8 from columns 8 and 9 of the current stage's
		// tb_question row, saves the reduced count and disables the icon.
		if(txt_reveal.getText().toString().equals("0")){
			// no reveal hints left
			Toast.makeText(getApplicationContext(), "Sorry No More Reveal Hints", Toast.LENGTH_SHORT).show();
		}else{
			// reveal the song
	    	   try{
	    	   dba = openOrCreateDatabase("DBTebakLagu",SQLiteDatabase.CREATE_IF_NECESSARY, null);
	    	   }catch(SQLException se){
	    		   Log.d("Error","Error while Opening Database");
	    		   se.printStackTrace();
	    	   }
	       // Filters by stage rather than total_stage; both hold the same value after onCreate.
	       Cursor c = dba.rawQuery("SELECT * FROM tb_question WHERE level = ? AND stage = ?",new String[]{category.getText().toString(), stage.getText().toString()});

	       try{
		       c.moveToFirst();
			       while ( !(c.isAfterLast()))
			       {  
			    	   q7.setText(c.getString(8));
			    	   q8.setText(c.getString(9));
			    	   c.moveToNext();	       
			       }
		       c.close();
	       }catch(Exception ex){
	    	   Log.d("Error","error in cursor");
	    	   ex.printStackTrace();
	       }
	       dba.close();
			int new_reveal = Integer.parseInt(txt_reveal.getText().toString()) - 1;
			DBAdapter dbs = new DBAdapter(QuestionPage.this);
			dbs.open();
			dbs.updateCoins(txt_coins.getText().toString(),txt_play.getText().toString(),Integer.toString(new_reveal),txt_50.getText().toString());
			dbs.close();
			txt_reveal.setText(Integer.toString(new_reveal));
			reveal.setImageResource(R.drawable.ic_reveal_disable);
			reveal.setClickable(false);
		}
	}
	
	public void fifty(String value){
		// value is a row number: 1 to 4 hide the matching row and its text, any other number
		// leaves the screen unchanged, and non-numeric text throws NumberFormatException.
		switch(Integer.parseInt(value)){
		case 1:
			lin1.setVisibility(View.INVISIBLE);
			ans_a.setVisibility(View.INVISIBLE);
			break;
		case 2:
			lin2.setVisibility(View.INVISIBLE);
			ans_b.setVisibility(View.INVISIBLE);
			break;
		case 3:
			lin3.setVisibility(View.INVISIBLE);
			ans_c.setVisibility(View.INVISIBLE);
			break;
		case 4:
			lin4.setVisibility(View.INVISIBLE);
			ans_d.setVisibility(View.INVISIBLE);
			break;
		}
		
	}
	
	// GAme Service 
	public void checkAchievement(String level, String stage){
		// Unlocks only while the Games client is connected; otherwise nothing is recorded. Only
		// level "1" has achievements here: stages 5, 10 and 15 unlock one each and stage 20
		// unlocks two.
		if(getApiClient().isConnected()){
			if(level.equals("1") && stage.equals("5")){
				 Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_one));
			}else if(level.equals("1") && stage.equals("10")){
				 Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_two));
			}else if(level.equals("1") && stage.equals("15")){
				 Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_three));
			}else if(level.equals("1") && stage.equals("20")){
				 Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_four));
				 Games.Achievements.unlock(getApiClient(), getString(R.string.achievement_five));
			}
		}
	}


	public void backbutton(View view){
		// Plays the click sound only when preference key "1" is "on", then does the same
		// navigation as onBackPressed.
		if(prefs.getString("1", "").equals("on")){
			bt.start();
		}
		TextView category = (TextView)findViewById(R.id.category);
		Intent intent = new Intent(QuestionPage.this, StagePage.class);
		intent.putExtra("level", category.getText().toString());
		startActivity(intent);
		finish();
	}
}
