/*
 * Starts the app's launch screen, found through the package manager's launch intent rather than by
 * naming a class, and prints to standard output the visible views with text or with an id. Since
 * it does not extend AppTest, it sets the same media info inline and points the banner host at
 * port 8080 on this machine.
 */
package com.evvinor.tebaklagu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the app as Android does, under Robolectric, and prints what the home screen shows.
 * Run it with: mvn -q test -Dtest=Start -Dtests.quiet=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		// the host's part: media info for MediaPlayer, and the banner server on this machine
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		app.getSharedPreferences("data", 0).edit().putString("banner_host", "127.0.0.1:8080").commit();

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher is read from the launch intent, so the printout follows whichever activity
		// the manifest marks for launch.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
		// Idling runs the queued main-thread work, so posted updates show before printing.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + ":");
		print(home.getWindow().getDecorView(), home);
	}

	private static void print(View view, Activity screen) {
		// A hidden view is skipped together with its whole subtree, since nothing under it shows.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view with no id (View.NO_ID, which is -1) prints without a name.
		String id = view.getId() > 0 ? " " + screen.getResources().getResourceEntryName(view.getId()) : "";
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + view.getClass().getSimpleName() + id + " \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView && !id.isEmpty()) {
			System.out.println("  ImageView" + id);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), screen);
			}
		}
	}
}
