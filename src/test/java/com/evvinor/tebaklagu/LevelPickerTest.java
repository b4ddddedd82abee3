/*
 * Opens the level picker (CategoryPage) the way a player does, from home's Play button, and checks
 * which level buttons unlock, where a tap leads, the banner pager fed by a local BannerServer, and
 * both ways back to home. The banner test points the "banner_host" preference at the server's port
 * before the picker opens. It then steps the main looper in short rounds, because the banners and
 * their images are not yet there when the screen first shows.
 */
package com.evvinor.tebaklagu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Test;

import bannerserver.BannerServer;

/** Level picker, jobs 8-10, opened from home as a player does. */
public class LevelPickerTest extends AppTest {

	private static CategoryPage levelPicker() {
		return fromHome(R.id.btn_play, CategoryPage.class);
	}

	@Test
	public void levelsUpToTheLevelCountAreUnlockedAndATapOpensThatLevelsStages() {
		home();
		DBAdapter dbs = db();
		// Storing a second level makes the level count 2, so buttons 1 and 2 unlock and button 3
		// stays locked with the locked image.
		dbs.inputLevel("2");
		dbs.close();
		CategoryPage picker = levelPicker();
		Button two = (Button) picker.findViewById(R.id.category2);
		assertTrue(picker.findViewById(R.id.category1).isEnabled());
		assertTrue(two.isEnabled());
		assertFalse(picker.findViewById(R.id.category3).isEnabled());
		assertEquals(R.drawable.level_dua, shadowOf(two.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.locked,
				shadowOf(picker.findViewById(R.id.category3).getBackground()).getCreatedFromResId());
		two.performClick();
		Intent stages = next(picker);
		assertEquals(StagePage.class.getName(), stages.getComponent().getClassName());
		assertEquals("2", stages.getStringExtra("level"));
	}

	@Test
	public void eachBannerOfTheServerShowsAndATapOpensItsAddress() throws Exception {
		// Port 0 lets the server take any free port, which port() reads back for the preference.
		BannerServer server = new BannerServer(0);
		try {
			// The host has to be written before levelPicker() builds the screen.
			home().getSharedPreferences("data", 0).edit().putString("banner_host", "127.0.0.1:" + server.port()).commit();
			CategoryPage picker = levelPicker();
			ViewPager pager = (ViewPager) picker.findViewById(R.id.viewpager);
			// Waits for at least three banners; the equality check that follows fails if more than
			// three arrive.
			idleUntil(() -> pager.getAdapter().getCount() >= 3);
			assertEquals(3, pager.getAdapter().getCount());
			View banner = pager.getChildAt(0);
			assertTrue(banner instanceof ChildView);
			Set<View> shown = new HashSet<>();
			// ViewPager keeps only the current page and its neighbours as children, so each page
			// is made current in turn to collect all three banners in the set.
			for (int page = 0; page < 3; page++) {
				pager.setCurrentItem(page, false);
				idleUntil(() -> served(pager));
				assertTrue("banner " + (page + 1) + " shows its image", served(pager));
				for (int child = 0; child < pager.getChildCount(); child++) {
					shown.add(pager.getChildAt(child));
				}
			}
			assertEquals(3, shown.size());

			String address = "https://www.example.com/promo/1";
			browserTakes(address);
			banner.performClick();
			// The browser registered just above lets the tap's view intent resolve to an app.
			assertEquals(address, next(picker).getDataString());
		} finally {
			server.stop();
		}
	}

	/** Runs the main looper, for up to ten seconds, until the answers from the server are in. */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// When the ten seconds run out, the loop simply returns, leaving the assertion that
		// follows it to report the failure.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Whether each banner in the pager holds Glide's decoded image, not the placeholder. */
	private static boolean served(ViewPager pager) {
		for (int child = 0; child < pager.getChildCount(); child++) {
			Drawable drawable = ((ImageView) pager.getChildAt(child).findViewById(R.id.imageView)).getDrawable();
			// Glide may show a crossfade whose second layer is the loaded image, so that layer is
			// unwrapped before the type check.
			if (drawable instanceof TransitionDrawable) {
				drawable = ((TransitionDrawable) drawable).getDrawable(1);
			}
			// One banner still on its placeholder makes the whole pager count as not served.
			if (!(drawable instanceof GlideBitmapDrawable)) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void backByButtonAndByKeyReturnsHome() {
		CategoryPage picker = levelPicker();
		clickBack(picker);
		assertEquals(MainPage.class.getName(), next(picker).getComponent().getClassName());
		// A picker opened directly, with no level, tests the back key apart from the button.
		CategoryPage again = open(CategoryPage.class, null);
		again.onBackPressed();
		assertEquals(MainPage.class.getName(), next(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
