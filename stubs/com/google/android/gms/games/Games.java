// Stand-in for Google Play Games' achievements: unlocks are recorded in this process, and the
// achievements screen is asked for by an intent that the Play Games app would take.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class Games {

	public static final class Achievements {
		/** The ids unlocked so far, in order. */
		public static final List<String> unlocked = new ArrayList<String>();

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}

		public static void unlock(GoogleApiClient client, String id) {
			unlocked.add(id);
		}
	}
}
