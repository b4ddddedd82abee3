/*
 * Runs the shop screen: it shows the coin balance from the tb_coins table of the local DBTebakLagu
 * SQLite database, swaps a hint or coin fragment into one container, spends coins on hints, and
 * buys coins through Aseandcb carrier billing or the IabHelper in-app billing flow. The tx_coins
 * text acts as the working balance: onCreate loads it, buyhint and addCoin re-read the table,
 * write through DBAdapter, and then update the text. buycoin must run before a payment finishes,
 * because the payment callbacks and addCoin read the baseCoin and baseSku fields it sets. Back
 * navigation always starts MainPage and finishes this activity.
 */
package com.evvinor.tebaklagu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinor.tebaklagu.util.IabHelper;
import com.evvinor.tebaklagu.util.IabResult;
import com.evvinor.tebaklagu.util.Inventory;
import com.evvinor.tebaklagu.util.Purchase;
import com.evvinor.tebaklagu.util.PurchaseInterface;
import com.evvinor_interactive.aseandcb.AdcbHelper;
import com.evvinor_interactive.aseandcb.Aseandcb;
import com.evvinor_interactive.aseandcb.AseandcbResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;

public class ShopPage extends Activity implements PurchaseInterface, AseandcbResult{
	  
	  String userID = "YOUR_USER_ID";
	  String password = "YOUR_PASSWORD";
	  String programID = "YOUR_PROGRAM_ID";
	  String ForestID = "YOUR_APP_ID";
	  String ForestKey = "YOUR_APP_KEY";
	  /**
	   * Field initializers run in declaration order, so ForestID and ForestKey already hold their
	   * values when the Aseandcb client is built here, before onCreate runs; adcbHelper then comes
	   * from that same client.
	   */
	  Aseandcb aseandcb = new Aseandcb(ShopPage.this, ForestID, ForestKey);
	  AdcbHelper adcbHelper = aseandcb.getHelper();
	  /**
	   * sms is set in onCreate to "T" followed by a compact timestamp.
	   */
	  String amount, sms;
	  MediaPlayer bt;
	  
	  //GWALLET
	  IabHelper mHelper;
	  String baseSku;
	  int baseCoin;
	  /**
	   * Request code handed to launchPurchaseFlow; onActivityResult passes results back to mHelper
	   * so the billing flow can finish.
	   */
	  static final int RC_REQUEST = 101101;
	  /**
	   * Name of the private preferences file; its key "1" set to "on" turns on the click sound
	   * used by every button handler.
	   */
	  public static String filename = "data";

	private Tracker mTracker;
	/**
	 * Table of 36 symbols, digits at indexes 0 to 9 and lowercase letters at 10 to 35; for example
	 * index 10 becomes 'a' and index 35 becomes 'z'.
	 */
	private static final char[] symbols = new char[36];
	static {
		for (int idx = 0; idx < 10; ++idx)
			symbols[idx] = (char) ('0' + idx);
		for (int idx = 10; idx < 36; ++idx)
			symbols[idx] = (char) ('a' + idx - 10);
	}

	/**
	 * Makes random alphanumeric strings from the symbols table; each instance reuses one buffer of
	 * fixed length and overwrites it on every call.
	 */
	public class RandomString {
		private final Random random = new Random();
		private final char[] buf;

		/**
		 * A length below 1 is rejected, so every generated string has at least one character.
		 */
		public RandomString(int length) {
			if (length < 1)
				throw new IllegalArgumentException("length < 1: " + length);
			buf = new char[length];
		}

		/**
		 * Fills every slot with a uniformly chosen symbol and returns a new String built from the
		 * buffer; with length 4 a result might look like "a0z9".
		 */
		public String nextString() {
			for (int idx = 0; idx < buf.length; ++idx)
				buf[idx] = symbols[random.nextInt(symbols.length)];
			return new String(buf);
		}
	}

	SQLiteDatabase dba;
	LinearLayout choice, hintFra, coinFra;
	TextView txBuy, txHint, tx_coins, total_buy_coin, details, status, sheader;
	ImageView buyPlay, buyOpen, buy50_50, buy1usd, buy3000, buy5000, buy10000, buy15usd, buy15000, coins, header;
	/**
	 * Hint counts loaded from columns 1, 2 and 3 of tb_coins (play, reveal, fifty-fifty), matching
	 * the argument order later given to updateCoins.
	 */
	int play, reveal, fifty;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws at
		// runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.shop_page);
		
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		
		mTracker.setScreenName("Shop Screen");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		bt = MediaPlayer.create(ShopPage.this, R.raw.bt_click);
		prefs = getSharedPreferences(filename, Context.MODE_PRIVATE);

		txBuy = (TextView) findViewById(R.id.txBuy);
		Typeface custom = Typeface.createFromAsset(getAssets(), "fonts/big_noodle_titling.ttf");
		txBuy.setTypeface(custom);
		txHint = (TextView) findViewById(R.id.txHint);
		txHint.setTypeface(custom);
		coins = (ImageView) findViewById(R.id.img_coins);
		// buy coins
		tx_coins = (TextView) findViewById(R.id.tx_coins);
		total_buy_coin = (TextView) findViewById(R.id.total_buy_coin);
		status = (TextView) findViewById(R.id.status);
		details = (TextView) findViewById(R.id.details);

		choice = (LinearLayout) findViewById(R.id.choice);

		hintFra = (LinearLayout) findViewById(R.id.hint);
		coinFra = (LinearLayout) findViewById(R.id.coin);

		// The hint shop fragment is shown first; the two tab listeners below swap between hint and
		// coin fragments in the same container.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		HintFragment hintFragment = new HintFragment();
		fragmentTransaction.replace(R.id.fragmentContainer, hintFragment);
		fragmentTransaction.commit();

		/*
		 * Coin Frame listener
		 */
		coinFra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sound plays only when preference "1" is exactly "on"; a missing key gives ""
				// and stays silent.
				if(prefs.getString("1", "").equals("on")){
					bt.start();
				}
				// Dims the hint tab with the same yellow at alpha 0x40 (about a quarter opacity)
				// and highlights the coin tab at full opacity, so only one tab looks selected.
				hintFra.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_off));
				txHint.setTextColor(Color.parseColor("#40f7ef66"));
				coinFra.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_on));
				txBuy.setTextColor(Color.parseColor("#f7ef66"));

				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				CoinFragment coinFragment = new CoinFragment();
				fragmentTransaction.replace(R.id.fragmentContainer,
						coinFragment);
				fragmentTransaction.commit();
			}
		});

		hintFra.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(prefs.getString("1", "").equals("on")){
					bt.start();
				}
				// Mirror of the coin-tab handler: highlights the hint tab, dims the coin tab and
				// puts a new HintFragment in place of the current one.
				hintFra.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_on));
				txHint.setTextColor(Color.parseColor("#f7ef66"));
				coinFra.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.button_off));
				txBuy.setTextColor(Color.parseColor("#40f7ef66"));
				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();
				HintFragment hintFragment = new HintFragment();
				fragmentTransaction.replace(R.id.fragmentContainer,
						hintFragment);
				fragmentTransaction.commit();

			}
		});

		// header
		sheader = (TextView) findViewById(R.id.sheader);
		sheader.setText("SHOP");
		sheader.setTextColor(Color.parseColor("#f7ef66"));
		sheader.setTypeface(custom);
		/***************************** header *****************************/

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		
        // Pattern gives day, short month name, two-digit year and time to the second with no
        // separators, so the sms value changes every second.
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyHHmmss");
        String time = sdf.format(Calendar.getInstance().getTime());
        sms = "T"+time;
		
		//gwallet
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
        mHelper = new IabHelper(ShopPage.this, base64EncodedPublicKey);
        // Billing setup finishes asynchronously; a failed result only returns early, and no state
        // records whether setup succeeded.
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {            	
                if (!result.isSuccess()) {
                	
                    return;
                }
            }
        });
		
		try {
			dba = openOrCreateDatabase("DBTebakLagu", SQLiteDatabase.CREATE_IF_NECESSARY, null);
		} catch (SQLException e) {
			Log.d("Error","Error while Opening Database");
			e.printStackTrace();
		}
		// cursor select box data
		Cursor cursor = dba.rawQuery("SELECT * FROM tb_coins", null);

		// Each row overwrites the balance and hint counts, so if the table ever held several rows
		// the last one would win; column 0 is the coin total.
		try {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				tx_coins.setText(cursor.getString(0));
				play = Integer.parseInt(cursor.getString(1));
				reveal = Integer.parseInt(cursor.getString(2));
				fifty = Integer.parseInt(cursor.getString(3));

				cursor.moveToNext();
			}
			cursor.close();

		} catch (Exception e) {
			Log.d("Error", "error in cursor");
			e.printStackTrace();
		}
		// The database is closed right after loading; every later read or write reopens it.
		dba.close();
	}

	/*
	 * method for hint
	 */
	public void buyhint(int code, int hint) {
		// Reads the balance from the displayed text, so tx_coins must hold a plain integer or
		// parseInt throws.
		int total_coin = Integer.parseInt(tx_coins.getText().toString());

		switch (code) {
		case 1: // Buy Play Hint
			// A purchase needs more than 100 coins: a balance of 101 becomes 51, while exactly 100
			// shows the out-of-coins toast.
			if (total_coin <= 100) {
				
				Toast.makeText(getApplicationContext(),"Sorry, you are out of Coins. Please Buy Coins.", Toast.LENGTH_SHORT).show();
			} else {
				// select coin
				try {
					dba = openOrCreateDatabase("DBTebakLagu", SQLiteDatabase.CREATE_IF_NECESSARY,null);
				} catch (SQLException e) {
					Log.d("Error","Error while Opening Database");
					e.printStackTrace();
				}
				// cursor select box data
				Cursor cursor = dba.rawQuery("SELECT * FROM tb_coins", null);

				// r and f stay 0 if the table has no rows, and 0 would then be written as the
				// reveal and fifty-fifty counts.
				int r = 0, f = 0;
				try {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						tx_coins.setText(cursor.getString(0));
						Integer.parseInt(cursor.getString(1));
						r = Integer.parseInt(cursor.getString(2));
						f = Integer.parseInt(cursor.getString(3));

						cursor.moveToNext();
					}
					cursor.close();

				} catch (Exception e) {
					Log.d("Error", "error in cursor");
					e.printStackTrace();
				}
				dba.close();

				mTracker.send(new HitBuilders.EventBuilder().setCategory("Shopping").setAction("Buy Play Hints").build());
				// Re-reads tx_coins after the cursor refreshed it from the table, so the 50 coins
				// come off the stored balance, not an older on-screen value.
				int new_coins = Integer.parseInt(tx_coins.getText().toString()) - 50;

				DBAdapter dbs = new DBAdapter(ShopPage.this);
				dbs.open();
				// Argument order is coins, play, reveal, fifty-fifty; case 1 puts the new count in
				// the play slot.
				dbs.updateCoins(Integer.toString(new_coins), Integer.toString(hint), String.valueOf(r),
						String.valueOf(f));
				dbs.close();
				tx_coins.setText(Integer.toString(new_coins));

			}
			break;

		case 2: // Buy 50:50 Hint
			if (total_coin <= 100) {
				Toast.makeText(getApplicationContext(),"Sorry, you are out of Coins. Please Buy Coins.", Toast.LENGTH_SHORT).show();
			} else {
				// select coin
				try {
					dba = openOrCreateDatabase("DBTebakLagu", SQLiteDatabase.CREATE_IF_NECESSARY,null);
				} catch (SQLException e) {
					Log.d("Error","Error while Opening Database");
					e.printStackTrace();
				}
				// cursor select box data
				Cursor cursor = dba.rawQuery("SELECT * FROM tb_coins", null);

				int p = 0, r = 0;
				try {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						tx_coins.setText(cursor.getString(0));
						p = Integer.parseInt(cursor.getString(1));
						r = Integer.parseInt(cursor.getString(2));
						Integer.parseInt(cursor.getString(3));

						cursor.moveToNext();
					}
					cursor.close();

				} catch (Exception e) {
					Log.d("Error", "error in cursor");
					e.printStackTrace();
				}
				dba.close();

				mTracker.send(new HitBuilders.EventBuilder().setCategory("Shopping").setAction("Buy 50:50 Hints").build());
				int new_coins = Integer.parseInt(tx_coins.getText().toString()) - 50;

				DBAdapter dbs = new DBAdapter(ShopPage.this);
				dbs.open();
				// The new count goes in the fourth, fifty-fifty slot, while play and reveal keep
				// their stored values.
				dbs.updateCoins(Integer.toString(new_coins),
						String.valueOf(p), String.valueOf(r),
						Integer.toString(hint));
				dbs.close();
				tx_coins.setText(Integer.toString(new_coins));

			}
			break;
		case 3: // buy reveal
			if (total_coin <= 100) {
				Toast.makeText(getApplicationContext(),"Sorry, you are out of Coins. Please Buy Coins.", Toast.LENGTH_SHORT).show();
			} else {
				// select coin
				try {
					dba = openOrCreateDatabase("DBTebakLagu", SQLiteDatabase.CREATE_IF_NECESSARY,null);
				} catch (SQLException e) {
					Log.d("Error","Error while Opening Database");
					e.printStackTrace();
				}
				// cursor select box data
				Cursor cursor = dba.rawQuery("SELECT * FROM tb_coins", null);

				int p = 0, f = 0;
				try {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						tx_coins.setText(cursor.getString(0));
						p = Integer.parseInt(cursor.getString(1));
						Integer.parseInt(cursor.getString(2));
						f = Integer.parseInt(cursor.getString(3));

						cursor.moveToNext();
					}
					cursor.close();

				} catch (Exception e) {
					Log.d("Error", "error in cursor");
					e.printStackTrace();
				}
				dba.close();

				mTracker.send(new HitBuilders.EventBuilder().setCategory("Shopping").setAction("Buy 50:50 Hints").build());
				int new_coins = Integer.parseInt(tx_coins.getText().toString()) - 50;

				DBAdapter dbs = new DBAdapter(ShopPage.this);
				dbs.open();
				// The new count goes in the third, reveal slot, while play and fifty-fifty keep
				// their stored values.
				dbs.updateCoins(Integer.toString(new_coins),
						String.valueOf(p), Integer.toString(hint),
						String.valueOf(f));
				dbs.close();
				tx_coins.setText(Integer.toString(new_coins));

			}
			break;
		}
		
	}

	/* 
	 * Buy Coins
	 */
	public void buycoin(final int keperluan, final String[] id, final int coinbuy, String googleSKU) {
		baseCoin = coinbuy;
        if(!googleSKU.equals("")){
        	baseSku = googleSKU;
        }
		if(id!=null && !googleSKU.equals("")){
			showDialogPurchase(keperluan,id,coinbuy, googleSKU);
		}else{
			aseandcb.AseandcbPay("Membeli koin sebanyak "+coinbuy, id, coinbuy+" Coins");
		}
	}
	/*
	 * Get Coins
	 */
	public int getCoin() {
		// Returns the balance as shown on screen, not a fresh read from the database.
		return Integer.parseInt(tx_coins.getText().toString());
	}

	/**
	 * Shows a borderless chooser with a carrier-billing button and an in-app billing button; each
	 * starts its payment and then dismisses the dialog. Cancelling it starts no payment.
	 */
	private void showDialogPurchase(int keperluan, final String[] id, final int coinbuy, String googleSKU){
		final Dialog dialog = new Dialog(ShopPage.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	 
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_store, null); 
		dialog.setContentView(view);	
	 
		dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
		LinearLayout btnADCB = (LinearLayout) dialog.findViewById(R.id.aseandcb);
		LinearLayout btnWallet = (LinearLayout) dialog.findViewById(R.id.gwallet);
		
		TextView pay = (TextView) dialog.findViewById(R.id.pay);
		Typeface custom1 = Typeface.createFromAsset(getAssets(), "fonts/big_noodle_titling.ttf");
		pay.setTypeface(custom1);
		
		btnADCB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(prefs.getString("1", "").equals("on")){
					bt.start();
				}
				aseandcb.AseandcbPay("Membeli koin sebanyak "+coinbuy, id, coinbuy+" Coins");
				dialog.dismiss();
			}
		});
		
		btnWallet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(prefs.getString("1", "").equals("on")){
					bt.start();
				}
				// Buys the SKU stored in baseSku rather than the googleSKU parameter; buycoin sets
				// baseSku just before opening this dialog, so the two match.
				mHelper.launchPurchaseFlow(ShopPage.this, baseSku, RC_REQUEST,
	                 new IabHelper.OnIabPurchaseFinishedListener() {
	                  public void onIabPurchaseFinished(IabResult result,Purchase info) {
	                   if (result.isSuccess()) {
	                       consumeItem();
	                   } else {
	                    Toast.makeText(ShopPage.this, "Internal Error",Toast.LENGTH_SHORT).show();
	                   }
	                  }
	                 }, "purchasing");
				
				dialog.dismiss();
			}
		});
		dialog.setCancelable(true);
		dialog.show();
	}
	
	/**
	 * Callback for Aseandcb charges: checkPayment judges the status code and carrier, and a
	 * passing charge credits baseCoin coins through addCoin.
	 */
	public void AseandcbChargingResult(String TransactionId, String StatusCode, String Amount, String Telco){
        boolean result = adcbHelper.checkPayment(StatusCode, Telco);
        if(result){
        	//berhasil
        	addCoin();
        }else{
        	//gagal
        	Toast.makeText(ShopPage.this, "Maaf, pulsa anda tidak mencukupi. Silahkan isi ulang untuk melakukan pembelian.", Toast.LENGTH_SHORT).show();
        }
	}
	
	/**
	 * After a successful purchase, queries the inventory and consumes the purchase for baseSku so
	 * the same SKU can be bought again; coins are credited only after the consume succeeds, and
	 * any failed step shows a toast.
	 */
	private void consumeItem() {
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
         public void onQueryInventoryFinished(IabResult result,Inventory inv) {
          if (result.isSuccess()) {
           mHelper.consumeAsync(inv.getPurchase(baseSku), new IabHelper.OnConsumeFinishedListener() {
			@Override
			public void onConsumeFinished(Purchase purchase, IabResult result) {
				if(result.isSuccess()){
					addCoin();
				}else{
					Toast.makeText(ShopPage.this, "Internal Error", Toast.LENGTH_SHORT).show();
				}
			}});
          } else {
           // handle error
        	   Toast.makeText(ShopPage.this, "Internal Error", Toast.LENGTH_SHORT).show();
          }
         }
        });
       }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Pass on the activity result to the helper for handling
        if (mHelper != null && !mHelper.handleActivityResult(requestCode, resultCode, data)){
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
      
       /**
        * Adds baseCoin plus a fixed bonus for the known pack sizes (300 gives +75, 600 +100, 1200
        * +150, 1800 +200, 2160 +250; any other amount gives none). For example a balance of 250
        * with a 600 pack becomes 250 + 600 + 100 = 950. It then re-reads the hint counts so
        * updateCoins writes them back unchanged.
        */
       private void addCoin(){
    	   int p = 0, r = 0, f = 0, coin = Integer.parseInt(tx_coins.getText().toString());
	        int coin_baru = coin + baseCoin;
	        switch (baseCoin){
	        case 300:
	        	coin_baru = coin_baru + 75;
	        	break;
	        case 600:
	        	coin_baru = coin_baru + 100;
	        	break;
	        case 1200:
	        	coin_baru = coin_baru + 150;
	        	break;
	        case 1800:
	        	coin_baru = coin_baru + 200;
	        	break;
	        case 2160:
	        	coin_baru = coin_baru + 250;
	        	break;
	        }

			try {
				dba = openOrCreateDatabase("DBTebakLagu", SQLiteDatabase.CREATE_IF_NECESSARY, null);
			} catch (SQLException e) {
				Log.d("Error","Error while Opening Database");
				e.printStackTrace();
			}
			// cursor select box data
			Cursor cursor = dba.rawQuery("SELECT * FROM tb_coins", null);

			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					p = Integer.parseInt(cursor.getString(1));
					r = Integer.parseInt(cursor.getString(2));
					f = Integer.parseInt(cursor.getString(3));

					cursor.moveToNext();
				}
				cursor.close();

			} catch (Exception e) {
				Log.d("Error", "error in cursor");
				e.printStackTrace();
			}
			dba.close();
			// Shows the new total before it is written to the table.
			Toast.makeText(ShopPage.this, "Coint "+coin_baru, Toast.LENGTH_SHORT).show();
	        DBAdapter dbs = new DBAdapter(ShopPage.this);
			dbs.open();
			dbs.updateCoins(Integer.toString(coin_baru), String.valueOf(p),String.valueOf(r),String.valueOf(f));
			dbs.close();
			tx_coins.setText(Integer.toString(coin_baru));
		   
		   	// The popup's Ok button calls onBackPressed, so a finished purchase returns the player
		   	// to MainPage.
		   	popup("Terima Kasih","Transaksi telah berhasil.");
       }

	/**
	 * Instead of the default back behaviour, starts MainPage and finishes this screen, so the shop
	 * is not kept on the back stack.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(ShopPage.this, MainPage.class);
		startActivity(intent);
		finish();

	}

	public void popup(String title, String Message) {
		AlertDialog.Builder alert = new AlertDialog.Builder(ShopPage.this)
				.setIcon(R.drawable.ic_launcher).setTitle(title).setMessage(Message)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						onBackPressed();
					}

				});
		alert.show();
	}
	@Override
    public void onDestroy() {
        super.onDestroy();
        bt.release();
        if (mHelper != null) mHelper.dispose();
        mHelper = null;
    }

	/**************************** back button ****************************/
	public void backbutton(View v) {
		if(prefs.getString("1", "").equals("on")){
			bt.start();
		}
		Intent intent = new Intent(ShopPage.this, MainPage.class);
		startActivity(intent);
		finish();
	}
	
}
