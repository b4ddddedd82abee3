package com.evvinor.tebaklagu;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application class: it holds the one analytics tracker that every screen sends its hits
 * through.
 */
public class AnalyticsApplication extends Application {
	private Tracker mTracker;

	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			mTracker = analytics.newTracker("YOUR_TRACKING_ID");
		}
		return mTracker;
	}
}
