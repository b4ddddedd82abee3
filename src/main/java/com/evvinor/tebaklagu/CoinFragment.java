/*
 * Shows five coin packs for purchase. onCreate loads the click sound and the shared "data"
 * preferences, and onCreateView inflates the layout and asks an Aseandcb helper for the country.
 * When that country is Malaysia, the five price labels are replaced with fixed "RM." texts. Each
 * pack's click handler calls buycoin on the host activity, which onAttach casts to
 * PurchaseInterface, so the host must implement that interface. onDestroy releases the
 * MediaPlayer.
 */
package com.evvinor.tebaklagu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvinor.tebaklagu.util.PurchaseInterface;
import com.evvinor_interactive.aseandcb.AdcbHelper;
import com.evvinor_interactive.aseandcb.Aseandcb;

public class CoinFragment extends Fragment{
    public static String filename = "data";
    Aseandcb aseandcb;
    AdcbHelper adcbHelper;

    RelativeLayout rp3000;
    RelativeLayout rp5000;
    RelativeLayout rp10000;
    RelativeLayout rp15000;
    RelativeLayout rp18000;

    TextView tx3;
    TextView tx5;
    TextView tx10;
    TextView tx15;
    TextView tx18;

    SharedPreferences prefs;
    MediaPlayer bt;
    SQLiteDatabase dba;

    String local;
    String ForestID = "YOUR_FOREST_ID";
    String ForestKey = "YOUR_FOREST_KEY";

    PurchaseInterface purchaseInterface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bt = MediaPlayer.create(getActivity(), R.raw.bt_click);
        prefs = getActivity().getSharedPreferences(filename, Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coin, container, false);

        // A new Aseandcb is built on every onCreateView call, using the fragment's ID and key
        // fields.
        aseandcb = new Aseandcb(getActivity(), ForestID, ForestKey);
        adcbHelper = aseandcb.getHelper();

        // Any exception, including a null country making equalsIgnoreCase throw, is caught, and
        // the labels keep their layout values.
        try{
            local = adcbHelper.getCountry();
            // The comparison ignores case, so "MALAYSIA" also matches; any other country leaves
            // the default labels.
            if(local.equalsIgnoreCase("Malaysia")){
                tx3 = (TextView)view.findViewById(R.id.tx3);
                tx3.setText("RM. 1");

                tx5 = (TextView)view.findViewById(R.id.tx5);
                tx5.setText("RM. 1.5");

                tx10 = (TextView)view.findViewById(R.id.tx10);
                tx10.setText("RM. 3.5");

                tx15 = (TextView)view.findViewById(R.id.tx15);
                tx15.setText("RM. 5");

                tx18 = (TextView)view.findViewById(R.id.tx18);
                tx18.setText("RM. 6");
            }
        } catch(Exception e){
            e.printStackTrace();
        }

        rp3000 = (RelativeLayout)view.findViewById(R.id.rp3000);
        rp3000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }

                // Each pack passes its own literal amount, string array and integer to buycoin;
                // only the 10000, 15000 and 18000 packs pass a non-empty final string.
                purchaseInterface.buycoin(3000, new String[]{"100","3000","10","3","50","10"}, 300, "");

            }
        });

        rp5000 = (RelativeLayout)view.findViewById(R.id.rp5000);
        rp5000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }

                purchaseInterface.buycoin(5000, new String[]{"150","5000","20","3","60","20"}, 600, "");
            }
        });

        rp10000 = (RelativeLayout)view.findViewById(R.id.rp10000);
        rp10000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }

                purchaseInterface.buycoin(10000, new String[]{"350","10000","50","3","100","40"}, 1200, "small_coin");
            }
        });

        rp15000 = (RelativeLayout)view.findViewById(R.id.rp15000);
        rp15000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(prefs.getString("1", "").equals("on")){
                    bt.start();
                }

                purchaseInterface.buycoin(15000, new String[]{"500","15000","60","3","150","40"}, 1800, "medium_coin");
            }
        });

        rp18000 = (RelativeLayout)view.findViewById(R.id.rp18000);
        rp18000.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This handler plays no click sound, unlike the other four packs.
                purchaseInterface.buycoin(18000, new String[]{"600", "15000", "70", "3", "200","50"}, 2160, "big_coin");
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On platforms before API 23 only this overload is called; newer platforms call
        // onAttach(Context), whose super call also reaches this method.
        purchaseInterface = (PurchaseInterface) activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement PurchaseInterface causes a ClassCastException here,
        // before any pack can be clicked.
        purchaseInterface = (PurchaseInterface) context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released here because it is created in onCreate, not onCreateView, so it
        // survives view recreation until the fragment itself is destroyed.
        bt.release();
    }
}
