package com.evvinor.tebaklagu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;

import bannerserver.BannerServer;

/** Level picker, jobs 8-10, opened from home as a player does. */
public class LevelPickerTest extends AppTest {

	private static CategoryPage levelPicker() {
		MainPage page = home();
		click(page, R.id.btn_play);
		Intent levels = next(page);
		assertEquals(CategoryPage.class.getName(), levels.getComponent().getClassName());
		return Robolectric.buildActivity(CategoryPage.class, levels).setup().get();
	}

	@Test
	public void levelsUpToTheLevelCountAreUnlockedAndATapOpensThatLevelsStages() {
		home();
		DBAdapter dbs = db();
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
		BannerServer server = new BannerServer(0);
		try {
			home().getSharedPreferences("data", 0).edit().putString("banner_host", "127.0.0.1:" + server.port()).commit();
			CategoryPage picker = levelPicker();
			ViewPager pager = (ViewPager) picker.findViewById(R.id.viewpager);
			long end = System.currentTimeMillis() + 10000;
			while (pager.getAdapter().getCount() < 3 && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(3, pager.getAdapter().getCount());
			View banner = pager.getChildAt(0);
			assertTrue(banner instanceof ChildView);

			String address = "https://www.example.com/promo/1";
			browserTakes(address);
			banner.performClick();
			assertEquals(address, next(picker).getDataString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void backByButtonAndByKeyReturnsHome() {
		CategoryPage picker = levelPicker();
		clickBack(picker);
		assertEquals(MainPage.class.getName(), next(picker).getComponent().getClassName());
		CategoryPage again = open(CategoryPage.class, null);
		again.onBackPressed();
		assertEquals(MainPage.class.getName(), next(again).getComponent().getClassName());
		assertTrue(again.isFinishing());
	}
}
