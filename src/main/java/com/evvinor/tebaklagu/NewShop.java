/*
 * Shows a shop screen whose header is set to SHOP, tinted with a fixed yellow hex colour and drawn
 * in a typeface loaded from the app's bundled font assets.
 */
package com.evvinor.tebaklagu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.telkomsel.duniagamespurchaselib.DuniaGamesPurchaseListener;

public class NewShop extends Activity implements OnClickListener, DuniaGamesPurchaseListener{

	TextView sheader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_shop);

		sheader = (TextView) findViewById(R.id.sheader);
		sheader.setText("SHOP");
		sheader.setTextColor(Color.parseColor("#f7ef66"));
		
		// createFromAsset throws a runtime exception if no asset exists at this path, so it must
		// match the bundled font file exactly.
		Typeface custom_font = Typeface.createFromAsset(getAssets(),
				"fonts/big_noodle_titling.ttf");
		sheader.setTypeface(custom_font);
	}

	@Override
	public void onPurchase(String arg0, String arg1) {
		
	}

	@Override
	public void onClick(View v) {
		
	}

}
