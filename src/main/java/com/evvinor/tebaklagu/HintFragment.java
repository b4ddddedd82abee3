/*
 * Shows three hint counters (play, reveal, fifty) stored in tb_coins and lets the player buy one
 * more of each through the host activity. When the view is created, it opens the database file
 * directly, copies the coins row into the three labels, and closes the file. Each of the three
 * click handlers plays a click sound if the "1" preference is "on", then refuses when the host's
 * coin count is 100 or less. Otherwise it parses the current label, asks the host to record the
 * count plus one with buyhint, and rereads tb_coins to refresh only that label. The host activity
 * must implement PurchaseInterface, which onAttach casts it to.
 */
package com.evvinor.tebaklagu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evvinor.tebaklagu.util.PurchaseInterface;

public class HintFragment extends Fragment{
    public ImageView bt_50, bt_play, bt_reveal;
    LinearLayout lplay, l50, lreveal;
    TextView tx_play, tx_reveal, tx_fifty;
    MediaPlayer buttonSound;
    SQLiteDatabase database;
    PurchaseInterface purchaseInterface;
    /**
     * Hold the counter parsed from a label at the most recent click of the matching button.
     */
    int play, fifty, reveal, coingame;
    SharedPreferences prefs;
    /**
     * Name of the SharedPreferences file whose key "1" turns the click sound on or off.
     */
    public static String filename = "data";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One player is reused for every click and released in onDestroy.
        buttonSound = MediaPlayer.create(getActivity(), R.raw.bt_click);
        prefs = getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hint, container, false);

        tx_fifty = (TextView) v.findViewById(R.id.tx_fifty);
        tx_play = (TextView) v.findViewById(R.id.tx_play);
        tx_reveal = (TextView) v.findViewById(R.id.tx_reveal);

        try{
            // Uses the same file name as DBAdapter but bypasses its helper, so tb_coins must
            // already exist (created by DBAdapter's onCreate), or rawQuery throws.
            database = getActivity().openOrCreateDatabase("DBTebakLagu", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);

        }catch(SQLException e){
            Log.d("Error", "Error while Opening Database");
            e.printStackTrace();
        }
        Cursor cursor = database.rawQuery("SELECT * FROM tb_coins", null);
        try{
            // Visits every row, and each row overwrites the labels, so the last row wins. With one
            // row "500","2","1","0", coingame becomes 500, play shows "2", reveal "1" and fifty
            // "0". Columns are read by position in tb_coins order. An empty table skips the loop
            // and leaves the layout's text.
            cursor.moveToFirst();
            while(!cursor.isAfterLast()){
                coingame = Integer.parseInt(cursor.getString(0));
                tx_play.setText(cursor.getString(1));
                tx_reveal.setText(cursor.getString(2));
                tx_fifty.setText(cursor.getString(3));
                cursor.moveToNext();
            }
            cursor.close();
        }catch (Exception e1){
            Log.d("Error", "error in cursor");
            e1.printStackTrace();
        }
        // Closed straight away; each click handler reopens the file for its own reread.
        database.close();

        lplay = (LinearLayout) v.findViewById(R.id.lplay);
        lplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing key defaults to an empty string, so no sound plays until the
                // preference is explicitly "on".
                if(prefs.getString("1", "").equals("on")){
                    buttonSound.start();
                }
                // Checks the host's coin count, not coingame: a count of 100 shows the toast, and
                // 101 lets the purchase go ahead.
                if (purchaseInterface.getCoin() <= 100) {
                    Toast.makeText(getActivity(), "Sorry, you are out of Coins. Please Buy Coins.", Toast.LENGTH_SHORT).show();
                }else {
                    // parseInt throws NumberFormatException if the label does not hold a plain
                    // decimal integer.
                    play = Integer.parseInt((String) tx_play.getText());
                    // Kind 1 is play; a label showing "2" calls buyhint(1, 3). The reread below
                    // shows that new value only if the host has written it to tb_coins.
                    purchaseInterface.buyhint(1, play + 1);
                    try{
                        database = getActivity().openOrCreateDatabase("DBTebakLagu", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);

                    }catch(SQLException e){
                        Log.d("Error", "Error while Opening Database");
                        e.printStackTrace();
                    }
                    Cursor cursor = database.rawQuery("SELECT * FROM tb_coins", null);
                    try{
                        cursor.moveToFirst();
                        while(!cursor.isAfterLast()){
                            // Only column 1 (play) is copied back; the other labels keep their
                            // text.
                            tx_play.setText(cursor.getString(1));
                            cursor.moveToNext();
                        }
                        cursor.close();
                    }catch (Exception e1){
                        Log.d("Error", "error in cursor");
                        e1.printStackTrace();
                    }
                    database.close();
                }
            }
        });

        l50 = (LinearLayout) v.findViewById(R.id.l50);
        l50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prefs.getString("1", "").equals("on")){
                    buttonSound.start();
                }
                if (purchaseInterface.getCoin() <= 100) {
                    Toast.makeText(getActivity(), "Sorry, you are out of Coins. Please Buy Coins.", Toast.LENGTH_SHORT).show();
                } else {
                    fifty = Integer.parseInt((String) tx_fifty.getText());
                    // Kind 2 is fifty, and its refreshed value comes from column 3, since fifty is
                    // the fourth column of tb_coins.
                    purchaseInterface.buyhint(2, fifty + 1);
                    try {
                        database = getActivity().openOrCreateDatabase("DBTebakLagu", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);

                    } catch (SQLException e) {
                        Log.d("Error", "Error while Opening Database");
                        e.printStackTrace();
                    }
                    Cursor cursor = database.rawQuery("SELECT * FROM tb_coins", null);
                    try {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            tx_fifty.setText(cursor.getString(3));
                            cursor.moveToNext();
                        }
                        cursor.close();
                    } catch (Exception e1) {
                        Log.d("Error", "error in cursor");
                        e1.printStackTrace();
                    }
                    database.close();
                }
            }
        });

        lreveal = (LinearLayout) v.findViewById(R.id.lreveal);
        lreveal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (prefs.getString("1", "").equals("on")) {
                    buttonSound.start();
                }
                if (purchaseInterface.getCoin() <= 100) {
                    Toast.makeText(getActivity(), "Sorry, you are out of Coins. Please Buy Coins.", Toast.LENGTH_SHORT).show();
                } else {
                    reveal = Integer.parseInt((String) tx_reveal.getText());
                    // Kind 3 is reveal, read back from column 2. The kind numbers 1, 2, 3
                    // therefore map to columns 1, 3, 2.
                    purchaseInterface.buyhint(3, reveal + 1);

                    try {
                        database = getActivity().openOrCreateDatabase("DBTebakLagu", Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);

                    } catch (SQLException e) {
                        Log.d("Error", "Error while Opening Database");
                        e.printStackTrace();
                    }
                    Cursor cursor = database.rawQuery("SELECT * FROM tb_coins", null);
                    try {
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            tx_reveal.setText(cursor.getString(2));
                            cursor.moveToNext();
                        }
                        cursor.close();
                    } catch (Exception e1) {
                        Log.d("Error", "error in cursor");
                        e1.printStackTrace();
                    }
                    database.close();
                }
            }
        });
        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException when the host does not implement PurchaseInterface. Both
        // overloads set the same field, so whichever one the platform calls, the field is ready
        // before any click handler uses it.
        purchaseInterface = (PurchaseInterface) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        purchaseInterface = (PurchaseInterface) activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's native resources; the object cannot be started again after this.
        buttonSound.release();
    }
}
