package com.evvinor.tebaklagu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** What the tests share: the host's part, and starting screens as the app does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void host() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// the banner server's host is this machine, never the address that the code names
		RuntimeEnvironment.getApplication().getSharedPreferences("data", 0).edit()
				.putString("banner_host", "127.0.0.1").commit();
	}

	/** The home screen, whose first start seeds the database. */
	static MainPage home() {
		return Robolectric.buildActivity(MainPage.class).setup().get();
	}

	/** The screen that a button of home's starts, opened with home's own intent. */
	static <T extends Activity> T fromHome(int button, Class<T> screen) {
		MainPage page = home();
		click(page, button);
		Intent intent = next(page);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T open(Class<T> screen, String level) {
		return build(screen, level).get();
	}

	/** The screen for the level, started and shown, with its controller to close it. */
	static <T extends Activity> ActivityController<T> build(Class<T> screen, String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("level", level);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static Intent next(Activity from) {
		return shadowOf(from).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** Clicks the screen's back button, which has no id, by its word. */
	static void clickBack(Activity screen) {
		ArrayList<View> found = new ArrayList<View>();
		screen.getWindow().getDecorView().findViewsWithText(found, "BACK", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	/** Lets a browser take the address, as a device with one does. */
	static void browserTakes(String address) {
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), browser);
	}

	static void wait(int millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static DBAdapter db() {
		return new DBAdapter(RuntimeEnvironment.getApplication()).open();
	}

	/** The coins table's one row: coins, plays, reveals, fifty-fifties. */
	static String coins() {
		SQLiteDatabase base = RuntimeEnvironment.getApplication().openOrCreateDatabase("DBTebakLagu", 0, null);
		Cursor c = base.rawQuery("SELECT * FROM tb_coins", null);
		c.moveToFirst();
		String row = c.getString(0) + "," + c.getString(1) + "," + c.getString(2) + "," + c.getString(3);
		c.close();
		base.close();
		return row;
	}

	static void setCoins(String coins, String play, String reveal, String fifty) {
		DBAdapter dbs = db();
		dbs.updateCoins(coins, play, reveal, fifty);
		dbs.close();
	}
}
