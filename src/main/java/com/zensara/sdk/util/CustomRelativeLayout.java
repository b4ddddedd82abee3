package com.zensara.sdk.util;

import android.content.Context;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.evvinor.tebaklagu.R;

public class CustomRelativeLayout extends RelativeLayout{

    // OUR CUSTOM COMPONENT --> LAYOUT THAT CONTAINS ONLY A WEBVIEW

    private WebView mWebView;

    public CustomRelativeLayout(Context context){
        super(context);
        mWebView = new WebView(context);
        mWebView.setId(R.attr.subtitle); // an attribute resource value reused as the view id
        mWebView.setScrollContainer(false);
        // WEBVIEW RULES PUT TO BOTTOM
        LayoutParams webViewRules = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        webViewRules.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mWebView.setLayoutParams(webViewRules);
        addView(mWebView);
    }

    public WebView getTheWebView(){
        return mWebView;
    }
}
