/*
 * Drives the home screen (MainPage) through AppTest's helpers and reads each result back from the
 * database, the "data" preferences, the music stream, the log or the next started intent. Several
 * tests start home a second time to check that what the first start stored holds for a fresh
 * screen: the seeded tables, the sound setting and the sign-in state.
 */
package com.evvinor.tebaklagu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.AudioManager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/** Home: first-start seeding and jobs 2-7, through MainPage. */
public class HomeTest extends AppTest {

	@Test
	public void firstStartSeedsEveryTableOnceAndSecondStartAddsNothing() {
		home();
		// A second start has to find the tables already seeded and add nothing, so every total
		// below is the figure a single start gives.
		home();
		DBAdapter dbs = db();
		assertEquals("1", dbs.getTotalLevel());
		assertEquals("1", dbs.getTotalStageMain());
		assertEquals("120", dbs.getTotalQuestion());
		assertEquals("120", dbs.getTotalAnswer());
		assertEquals("120", dbs.getTotalReveal());
		assertEquals("120", dbs.getTotalHints());
		assertEquals("1", dbs.getTotalCoins());
		dbs.close();
		// coins() joins the first four columns of the coins row (coins, plays, reveals,
		// fifty-fifties), so a first start gives 300 coins and three of each hint.
		assertEquals("300,3,3,3", coins());
	}

	@Test
	public void anUpgradeDropsEveryTableAndTheNextStartSeedsThemAgain() throws Exception {
		home();
		// The coins are changed first, so a "300" at the end can only come from a fresh seed and
		// not from the old row.
		setCoins("40", "0", "0", "0");
		DBAdapter dbs = db();
		// The open helper is private to DBAdapter, so reflection reaches it in order to call
		// onUpgrade from version 1 to 2 directly.
		Field helper = DBAdapter.class.getDeclaredField("dbHelper");
		helper.setAccessible(true);
		SQLiteOpenHelper open = (SQLiteOpenHelper) helper.get(dbs);
		open.onUpgrade(open.getWritableDatabase(), 1, 2);
		// Right after the upgrade the coins table has no rows, which shows the drop; the next
		// home() seeds it again.
		assertEquals("0", dbs.getTotalCoins());
		dbs.close();
		home();
		assertEquals("300,3,3,3", coins());
	}

	@Test
	public void soundToggleMutesAndRestoresAndHoldsAfterRestart() {
		MainPage page = home();
		AudioManager audio = (AudioManager) page.getSystemService(Context.AUDIO_SERVICE);
		// The music stream starts at 13 here, and unmuting has to bring it back to that same
		// figure.
		assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		click(page, R.id.btn_volume);
		assertEquals("Mute", toast());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The sound state is stored under key "1" of the "data" preferences, which is what the
		// second home reads to show "off" and the off icon.
		assertEquals("off", page.getSharedPreferences("data", 0).getString("1", null));
		assertIcon(page, R.drawable.btn_off_volume);

		MainPage again = home();
		assertEquals("off", text(again, R.id.statuss));
		assertIcon(again, R.drawable.btn_off_volume);
		click(again, R.id.btn_volume);
		assertEquals("Max Volume", toast());
		assertEquals(13, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		assertIcon(again, R.drawable.btn_on_volume);
		assertEquals("on", again.getSharedPreferences("data", 0).getString("1", null));
	}

	private static void assertIcon(MainPage page, int drawable) {
		ImageView volume = (ImageView) page.findViewById(R.id.btn_volume);
		// The shadow records the resource id that built the drawable, so the icon is checked by
		// resource and not by pixels.
		assertEquals(drawable, shadowOf(volume.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void playOpensTheLevelPickerAndEveryHitGoesThroughTheTracker() {
		// Clearing the log first keeps lines from earlier work out of the Analytics lines read
		// below.
		ShadowLog.clear();
		MainPage page = home();
		click(page, R.id.btn_play);
		assertEquals(CategoryPage.class.getName(), next(page).getComponent().getClassName());
		assertTrue(page.isFinishing());
		// The tracker's hits are read back from the log under the Analytics tag, and both the
		// screenview and the Play event have to be there.
		String hits = ShadowLog.getLogsForTag("Analytics").toString();
		assertTrue(hits, hits.contains("screen=Home Screen {type=screenview}"));
		assertTrue(hits, hits.contains("{type=event, category=Button Click, action=Play}"));
	}

	@Test
	public void playWithNoCoinsToastsAndStays() {
		MainPage page = home();
		// The coins are zeroed after home is already shown, so the tap has to read the balance
		// from the table when it happens.
		setCoins("0", "3", "3", "3");
		click(page, R.id.btn_play);
		assertEquals("Please Purchase More Coins to Play", toast());
		assertNull(next(page));
	}

	@Test
	public void shopOpensTheShop() {
		MainPage page = home();
		click(page, R.id.btn_shop);
		assertEquals(ShopPage.class.getName(), next(page).getComponent().getClassName());
	}

	@Test
	public void signInAndOutSwapTheButtonsAndSignInHoldsForTheNextScreen() {
		MainPage page = home();
		assertEquals(View.VISIBLE, page.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.sign_out_button).getVisibility());
		click(page, R.id.sign_in_button);
		assertEquals(View.GONE, page.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.VISIBLE, page.findViewById(R.id.sign_out_button).getVisibility());
		// A fresh home still shows the sign-out button, so the sign-in outlasts the screen that
		// made it.
		MainPage again = home();
		assertEquals(View.VISIBLE, again.findViewById(R.id.sign_out_button).getVisibility());
		click(again, R.id.sign_out_button);
		assertEquals(View.VISIBLE, again.findViewById(R.id.sign_in_button).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.sign_out_button).getVisibility());
		assertFalse(again.getApiClient().isConnected());
	}

	@Test
	public void achievementsOpenWhenSignedInAndToastWhenNot() {
		MainPage page = home();
		click(page, R.id.btn_leaderboard);
		assertEquals("Please Singn in with Google+", toast());
		// While signed out, the achievements button starts nothing for a result.
		assertNull(shadowOf(page).getNextStartedActivityForResult());
		click(page, R.id.sign_in_button);
		click(page, R.id.btn_leaderboard);
		assertEquals(1, shadowOf(page).getNextStartedActivityForResult().requestCode);
		// Ends the sign-in that this test began.
		page.signOut();
	}

	@Test
	public void rateOpensTheStorePageOrTheWebPageWhereNoAppTakesIt() {
		MainPage page = home();
		click(page, R.id.btn_feedback);
		// Without activity checks any intent counts as started, so the first tap records the store
		// address.
		assertEquals("market://details?id=com.evvinor.tebaklagu", next(page).getDataString());

		String web = "http://play.google.com/store/apps/details?id=com.evvinor.tebaklagu";
		browserTakes(web);
		// checkActivities(true) makes starting an intent that nothing resolves throw, so the store
		// address fails and the web address, which the browser registered above takes, is started
		// instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(page, R.id.btn_feedback);
		assertEquals(web, next(page).getDataString());
	}
}
