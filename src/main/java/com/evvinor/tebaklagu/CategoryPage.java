/*
 * Shows a full-screen level picker. onCreate reports a screen view to the analytics tracker and
 * starts a Volley request for a JSON banner list, which fills a ViewPager with clickable image
 * pages. It then enables and restyles the first N of six level buttons, where N is the count read
 * through DBAdapter. A click on an enabled button sends a tracker event, may play the click sound,
 * and opens StagePage with the level number as a string extra before finishing. The system back
 * key and backbutton both return to MainPage, and onDestroy stops the request queue and releases
 * the MediaPlayer created in onCreate.
 */
package com.evvinor.tebaklagu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing View.OnClickListener lets the one onClick method below serve all six category
 * buttons, telling them apart by view id.
 */
public class CategoryPage extends Activity implements View.OnClickListener{
    MediaPlayer bt;
    RequestQueue queue;

    Button category1;
    Button category2;
    Button category3;
    Button category4;
    Button category5;
    Button category6;

    ImageView img1;
    TextView title;

    private ViewPagerAdapter pagerAdapter;
    /**
     * The banner callback appends pages to this same Vector, which is also passed to the adapter,
     * and then calls notifyDataSetChanged.
     */
    private Vector<View> imageViews;

    SharedPreferences prefs;
    /**
     * CoinFragment opens preferences under the same file name, so both screens read the same
     * settings, including key "1" used for the click sound.
     */
    public static String filename = "data";

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws an
        // AndroidRuntimeException if it is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.category_page);

        // Obtain the shared Tracker instance.
        AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // The cast requires the application class to be AnalyticsApplication; any other
        // application class causes a ClassCastException here.
        mTracker = application.getDefaultTracker();

        mTracker.setScreenName("Category Screen");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        title = (TextView)findViewById(R.id.title);
        Typeface custom = Typeface.createFromAsset(getAssets(), "fonts/big_noodle_titling.ttf");
        title.setTypeface(custom);

        prefs = getSharedPreferences(filename, Context.MODE_PRIVATE);

        category1 = (Button)findViewById(R.id.category1);
        category2 = (Button)findViewById(R.id.category2);
        category3 = (Button)findViewById(R.id.category3);
        category4 = (Button)findViewById(R.id.category4);
        category5 = (Button)findViewById(R.id.category5);
        category6 = (Button)findViewById(R.id.category6);

        category1.setOnClickListener(this);
        category2.setOnClickListener(this);
        category3.setOnClickListener(this);
        category4.setOnClickListener(this);
        category5.setOnClickListener(this);
        category6.setOnClickListener(this);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);

        imageViews = new Vector<View>();

        // The pager starts with no pages and only shows banners after the network response has
        // been parsed.
        pagerAdapter = new ViewPagerAdapter(this, imageViews);
        viewPager.setAdapter(pagerAdapter);

        // the banner server's host:port is a setting, the named address its default
        String url = "http://" + prefs.getString("banner_host", "203.0.113.10") + "/TebakAdmin/GetBanner.aspx?user=YOUR_USER&pass=YOUR_PASSWORD";
        // log without the credentials in the query
        Log.d("TebakLagu", url.substring(0, url.indexOf('?')));

        // The request runs asynchronously, and Volley delivers both listeners on the main thread,
        // so the callbacks can touch views directly.
        StringRequest bannerArray = new StringRequest(
                Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The response must be a JSON array of objects with BANNERURL and
                            // REDIRECTURL keys; any malformed entry throws JSONException, which
                            // ends the loop and skips the notify call below.
                            JSONArray jsonArray = new JSONArray(response);
                            for(int i = 0; i < jsonArray.length(); i++){
                                final JSONObject c = jsonArray.getJSONObject(i);
                                // The whole image URL is lowercased before Glide loads it, so
                                // "Img/Top.PNG" would be requested as "img/top.png".
                                String bannerUrl = c.getString("BANNERURL").toLowerCase();
                                // redirectUrl is final so the anonymous click listener below can
                                // capture it.
                                final String redirectUrl = c.getString("REDIRECTURL");

                                final ChildView childView = new ChildView(CategoryPage.this);
                                childView.setImageResource(bannerUrl);
                                childView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Uri webpage = Uri.parse(redirectUrl);
                                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                                        // Checking resolveActivity avoids an
                                        // ActivityNotFoundException; if no app can open the URI,
                                        // the tap does nothing.
                                        if (intent.resolveActivity(getPackageManager()) != null) {
                                            startActivity(intent);
                                            Log.d("Redirect", redirectUrl);
                                        }
                                    }
                                });

                                Log.d("bannerurl", bannerUrl);
                                imageViews.add(childView);
                            }
                            // Notifying once after the loop makes the pager rebuild its pages a
                            // single time for the whole list.
                            pagerAdapter.notifyDataSetChanged();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    // With an empty error listener, a failed request leaves the pager empty and
                    // logs nothing.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                }
        );

        // Each activity instance gets its own queue, which onDestroy stops.
        queue = Volley.newRequestQueue(this);
        queue.add(bannerArray);

        // One player is created per activity and restarted for every click sound; it is released
        // in onDestroy.
        bt = MediaPlayer.create(this, R.raw.bt_click);

        DBAdapter dbs = new DBAdapter(this);
        dbs.open();
        // getTotalLevel returns the count as a String, which is parsed in the loop header below;
        // the database is closed as soon as the value is read.
        String data = dbs.getTotalLevel();
        dbs.close();

        LinearLayout.LayoutParams categoryParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        // setMargins takes pixels, so this adds a 5 px bottom gap; only buttons 2 to 5 receive
        // these params.
        categoryParams.setMargins(0, 0, 0, 5);

        // With data "3", cases 1 to 3 run and buttons 4 to 6 keep their layout state. Values above
        // 6 match no extra case, zero or negative values skip the loop, and non-numeric text makes
        // parseInt throw NumberFormatException.
        for (int z = 1; z <= Integer.parseInt(data); z++) {
            switch (z){
                case 1:
                    category1.setBackgroundDrawable(getResources().getDrawable(R.drawable.level_satu));
                    category1.setEnabled(true);
                    break;
                case 2:
                    category2.setBackgroundDrawable(getResources().getDrawable(R.drawable.level_dua));
                    // The same LayoutParams object is shared by buttons 2 to 5, each with
                    // wrap-content size and the bottom margin.
                    category2.setLayoutParams(categoryParams);
                    category2.setEnabled(true);
                    break;
                case 3:
                    category3.setBackgroundDrawable(getResources().getDrawable(R.drawable.level_tiga));
                    category3.setLayoutParams(categoryParams);
                    category3.setEnabled(true);
                    break;
                case 4:
                    category4.setBackgroundDrawable(getResources().getDrawable(R.drawable.level_empat));
                    category4.setLayoutParams(categoryParams);
                    category4.setEnabled(true);
                    break;
                case 5:
                    category5.setBackgroundDrawable(getResources().getDrawable(R.drawable.level_lima));
                    category5.setLayoutParams(categoryParams);
                    category5.setEnabled(true);
                    break;
                case 6:
                    category6.setBackgroundDrawable(getResources().getDrawable(R.drawable.level_enam));
                    category6.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent st;
        // Each case sends a "Select Level" event named after its level, plays the click sound if
        // enabled, starts StagePage with the "level" extra as the string "1" to "6", and then
        // finishes.
        switch (v.getId()){
            case R.id.category1:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Level")
                        .setAction("Level 1")
                        .build());
                // The sound plays only when preference "1" equals "on"; a missing key reads as ""
                // and stays silent.
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }
                st = new Intent(getApplicationContext(), StagePage.class);
                st.putExtra("level", "1");
                startActivity(st);
                // Calling finish removes this screen from the back stack, so it is rebuilt,
                // including a new banner request, the next time it is opened.
                finish();
                break;
            case R.id.category2:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Level")
                        .setAction("Level 2")
                        .build());
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }
                st = new Intent(getApplicationContext(), StagePage.class);
                st.putExtra("level", "2");
                startActivity(st);
                finish();
                break;
            case R.id.category3:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Level")
                        .setAction("Level 3")
                        .build());
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }
                st = new Intent(getApplicationContext(), StagePage.class);
                st.putExtra("level", "3");
                startActivity(st);
                finish();
                break;
            case R.id.category4:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Level")
                        .setAction("Level 4")
                        .build());
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }
                st = new Intent(getApplicationContext(), StagePage.class);
                st.putExtra("level", "4");
                startActivity(st);
                finish();
                break;
            case R.id.category5:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Level")
                        .setAction("Level 5")
                        .build());
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }
                st = new Intent(getApplicationContext(), StagePage.class);
                st.putExtra("level", "5");
                startActivity(st);
                finish();
                break;
            case R.id.category6:
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Select Level")
                        .setAction("Level 6")
                        .build());
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }
                st = new Intent(getApplicationContext(), StagePage.class);
                st.putExtra("level", "6");
                startActivity(st);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // onBackPressed does not call super; it starts MainPage explicitly and finishes this
        // activity.
        Intent intent = new Intent(this, MainPage.class);
        startActivity(intent);
        finish();
    }

    /**
     * The public void (View) signature is the form a layout's android:onClick attribute requires.
     */
    public void backbutton(View view){
        if(prefs.getString("1", "").equals("on")){
            bt.start();
        }
        Intent intent = new Intent(this, MainPage.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue created in onCreate shuts down its dispatcher threads when the
        // activity goes away.
        queue.stop();
        // After release, bt must not be started again; no click path can run once the activity is
        // destroyed.
        bt.release();
    }
}
