/*
 * A LinearLayout that inflates R.layout.imageview into itself and keeps its ImageView;
 * setImageResource gives a URL to Glide, which shows dark_background while loading and then the
 * center-cropped image with a cross-fade.
 */
package com.evvinor.tebaklagu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

public class ChildView extends LinearLayout {
    private final ImageView imageView;
    private final Context context;

    public ChildView(Context context) {
        super(context);
        this.context = context;

        View.inflate(context, R.layout.imageview, this);
        imageView = (ImageView) findViewById(R.id.imageView);
    }

    public void setImageResource(String url) {
        Glide.with(context)
            .load(url)
            .centerCrop()
            .placeholder(R.drawable.dark_background)
            .crossFade()
            .into(imageView);
    }

}
