/*
 * Drives the shop (ShopPage) from home's shop button: the hints tab, which opens first, and the
 * coin tab, whose first two packs pay directly while the larger ones open a dialog with gwallet
 * and aseandcb buttons. Aseandcb.answerPaid and IabHelper.answerPaid set whether a payment
 * succeeds; each test sets them, and they are reset to unpaid after it. wait(0) after each tab
 * switch runs the posted fragment change before the container is read.
 */
package com.evvinor.tebaklagu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.evvinor.tebaklagu.util.IabHelper;
import com.evvinor_interactive.aseandcb.Aseandcb;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Shop, jobs 21-26, opened from home's shop button. */
public class ShopTest extends AppTest {
	private static final String UNPAID = "Maaf, pulsa anda tidak mencukupi. Silahkan isi ulang untuk melakukan pembelian.";
	private static final String NO_COINS = "Sorry, you are out of Coins. Please Buy Coins.";
	/**
	 * The packs run from the smallest price to the largest, in the same order as the amounts in
	 * the paid test.
	 */
	private static final int[] PACKS = {R.id.rp3000, R.id.rp5000, R.id.rp10000, R.id.rp15000, R.id.rp18000};

	@After
	public void unpaid() {
		Aseandcb.answerPaid(false);
		IabHelper.answerPaid(false);
	}

	private static ShopPage shop() {
		return fromHome(R.id.btn_shop, ShopPage.class);
	}

	private static ShopPage coinTab() {
		ShopPage shop = shop();
		click(shop, R.id.coin);
		// The fragment switch runs on the looper, so wait(0) applies it before callers read the
		// coin tab's views.
		wait(0);
		return shop;
	}

	@Test
	public void opensWithTheBalanceAndTheHintsTabAndTheTabsSwitch() {
		ShopPage shop = shop();
		assertEquals("300", text(shop, R.id.tx_coins));
		assertTrue(shop.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HintFragment);
		assertEquals("3", text(shop, R.id.tx_play));
		click(shop, R.id.coin);
		wait(0);
		assertTrue(shop.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof CoinFragment);
		assertEquals(R.drawable.button_on, shadowOf(shop.findViewById(R.id.coin).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.button_off, shadowOf(shop.findViewById(R.id.hint).getBackground()).getCreatedFromResId());
		click(shop, R.id.hint);
		wait(0);
		assertTrue(shop.getFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HintFragment);
	}

	@Test
	public void eachHintCostsFiftyCoinsAndAddsOne() {
		ShopPage shop = shop();
		click(shop, R.id.lplay);
		// Each hint costs 50, so 300 becomes 250 and the count goes from 3 to 4; three buys end at
		// 150 coins with 4 of each hint.
		assertEquals("250", text(shop, R.id.tx_coins));
		assertEquals("4", text(shop, R.id.tx_play));
		click(shop, R.id.l50);
		assertEquals("4", text(shop, R.id.tx_fifty));
		click(shop, R.id.lreveal);
		assertEquals("4", text(shop, R.id.tx_reveal));
		assertEquals("150,4,4,4", coins());
	}

	@Test
	public void hintsAreRefusedAtOneHundredCoins() {
		home();
		// At 100 coins each of the three hints is refused with NO_COINS, and the row stays
		// 100,3,3,3.
		setCoins("100", "3", "3", "3");
		// The shop is built directly after the coins are set, so it starts with the 100.
		ShopPage shop = Robolectric.buildActivity(ShopPage.class).setup().get();
		for (int hint : new int[] {R.id.lplay, R.id.l50, R.id.lreveal}) {
			click(shop, hint);
			assertEquals(NO_COINS, toast());
		}
		assertEquals("100,3,3,3", coins());
	}

	@Test
	public void unpaidPacksLeaveTheBalanceAlone() {
		ShopPage shop = coinTab();
		click(shop, R.id.rp3000);
		assertEquals(UNPAID, toast());
		// An unpaid direct pack shows no dialog at all.
		assertNull(ShadowDialog.getLatestDialog());

		click(shop, R.id.rp10000);
		Dialog pay = ShadowDialog.getLatestDialog();
		pay.findViewById(R.id.gwallet).performClick();
		// An unpaid payment through gwallet ends with "Internal Error" and one through aseandcb
		// ends with UNPAID; neither changes the row.
		assertEquals("Internal Error", toast());
		click(shop, R.id.rp10000);
		ShadowDialog.getLatestDialog().findViewById(R.id.aseandcb).performClick();
		assertEquals(UNPAID, toast());
		assertEquals("300,3,3,3", coins());
	}

	@Test
	public void paidPacksAddTheirCoinsAndBonusByEitherBillingPathAndOkReturnsHome() {
		Aseandcb.answerPaid(true);
		IabHelper.answerPaid(true);
		ShopPage shop = coinTab();
		// Each pack adds its coins plus a bonus; e.g. the first takes 300 to 300 + 375 = 675, and
		// the five packs together add 6835, ending at 7135.
		int[] added = {300 + 75, 600 + 100, 1200 + 150, 1800 + 200, 2160 + 250};
		int balance = 300;
		for (int pack = 0; pack < PACKS.length; pack++) {
			click(shop, PACKS[pack]);
			if (pack >= 2) {
				// The third pack pays through gwallet and the fourth and fifth through aseandcb,
				// so both billing paths are covered.
				ShadowDialog.getLatestDialog().findViewById(pack == 2 ? R.id.gwallet : R.id.aseandcb).performClick();
			}
			balance += added[pack];
			assertEquals(Integer.toString(balance), text(shop, R.id.tx_coins));
		}
		assertEquals(balance + ",3,3,3", coins());
		// The last purchase leaves a thanks dialog, and its positive button sends the player home
		// once the looper runs.
		AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Terima Kasih", shadowOf(thanks).getTitle().toString());
		thanks.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		wait(0);
		assertEquals(MainPage.class.getName(), next(shop).getComponent().getClassName());
	}

	@Test
	public void pricesReadInRinggitInMalaysia() {
		assertEquals("Rp. 3.000", text(coinTab(), R.id.tx3));
		TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		// A second shop is opened after the country is set to "my"; the first shop's rupiah price
		// was read before the change.
		shadowOf(phone).setNetworkCountryIso("my");
		ShopPage shop = coinTab();
		assertEquals("RM. 1", text(shop, R.id.tx3));
		assertEquals("RM. 6", text(shop, R.id.tx18));
	}

	@Test
	public void backByButtonAndByKeyReturnsHome() {
		ShopPage shop = shop();
		clickBack(shop);
		assertEquals(MainPage.class.getName(), next(shop).getComponent().getClassName());
		ShopPage again = Robolectric.buildActivity(ShopPage.class).setup().get();
		again.onBackPressed();
		assertEquals(MainPage.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void newShopShowsItsYellowHeaderInTheTitlingFont() {
		// NewShop is built directly, with no intent.
		NewShop shop = Robolectric.buildActivity(NewShop.class).setup().get();
		TextView header = (TextView) shop.findViewById(R.id.sheader);
		assertEquals("SHOP", header.getText().toString());
		assertEquals(Color.parseColor("#f7ef66"), header.getCurrentTextColor());
		Typeface font = header.getTypeface();
		assertNotNull(font);
		// A typeface other than the default shows that a custom font is set, without naming the
		// font.
		assertNotSame(Typeface.DEFAULT, font);
	}
}
