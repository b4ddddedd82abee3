// Stand-in for Google Analytics (Google Play services), which no registry serves: it makes
// trackers whose hits are written to the log instead of being sent.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	public static GoogleAnalytics getInstance(Context context) {
		return new GoogleAnalytics();
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
