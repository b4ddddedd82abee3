// Stand-in for the Play Games sample's BaseGameActivity: the player signs in at once when asked,
// the sign-in lasts for this process, and each activity hears on start whether it is signed in.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {
	private static boolean signedIn;
	private final GoogleApiClient apiClient = new GoogleApiClient();

	@Override
	protected void onStart() {
		super.onStart();
		if (signedIn) {
			apiClient.connect();
			onSignInSucceeded();
		} else {
			onSignInFailed();
		}
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		apiClient.connect();
		onSignInSucceeded();
	}

	public void signOut() {
		signedIn = false;
		apiClient.disconnect();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();
}
