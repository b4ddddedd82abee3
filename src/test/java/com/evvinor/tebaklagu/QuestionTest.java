/*
 * Checks the stage picker (StagePage) and the question screen (QuestionPage) of level 1 against
 * the data a first start seeds, where stage n shows lyric lines "Song 1-n lyric line k" and titles
 * "Tune 1-n A" to "D". reachStage stores stages directly, as right answers would, so a test can
 * start at any stage; the screen then shows the newest stored stage. After an answer, wait() runs
 * the main looper forward, because the coin change, the stored stage and the next screen come
 * after delays.
 */
package com.evvinor.tebaklagu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Stage picker and question screen, jobs 11-20, on the shipped data after a first start. */
public class QuestionTest extends AppTest {

	/** Stores the stages of level 1 up to last, as right answers do. */
	private static void reachStage(int last) {
		DBAdapter dbs = db();
		// Starts one past the stored count, so a stage already stored is never added twice; e.g.
		// with 2 stored, reachStage(4) stores 3 and 4, and reachStage(2) stores nothing.
		for (int stage = Integer.parseInt(dbs.getTotalStage("1")) + 1; stage <= last; stage++) {
			dbs.inputStage("1", Integer.toString(stage));
		}
		dbs.close();
	}

	private static QuestionPage question() {
		home();
		return open(QuestionPage.class, "1");
	}

	/** The answer row (1-4) that holds the right title. */
	private static int rightRow(QuestionPage page) {
		// The screen holds the right title in its answer view, and the row whose text matches it
		// is the right one, whatever order the titles are shown in.
		String right = text(page, R.id.answer);
		int[] answers = {R.id.ans_a, R.id.ans_b, R.id.ans_c, R.id.ans_d};
		for (int row = 0; row < 4; row++) {
			if (text(page, answers[row]).equals(right)) {
				return row + 1;
			}
		}
		throw new AssertionError("no answer shows " + right);
	}

	private static void answer(QuestionPage page, int row) {
		// Row n taps the clickable row lin n.
		click(page, new int[] {R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4}[row - 1]);
	}

	@Test
	public void stagePickerUnlocksStoredStagesAndATapOpensTheQuestion() {
		home();
		reachStage(3);
		// With three stages stored, stg3 is enabled and shows its numbered image, while stg4 stays
		// locked.
		StagePage picker = open(StagePage.class, "1");
		assertEquals("LEVEL 1", text(picker, R.id.qheader));
		assertTrue(picker.findViewById(R.id.stg3).isEnabled());
		assertEquals(R.drawable.lvl3, shadowOf(picker.findViewById(R.id.stg3).getBackground()).getCreatedFromResId());
		assertFalse(picker.findViewById(R.id.stg4).isEnabled());
		click(picker, R.id.stg3);
		Intent question = next(picker);
		assertEquals(QuestionPage.class.getName(), question.getComponent().getClassName());
		assertEquals("1", question.getStringExtra("level"));
		assertEquals("3", question.getStringExtra("stage"));
	}

	@Test
	public void stagePickerBackReturnsToTheLevelPicker() {
		home();
		StagePage picker = open(StagePage.class, "1");
		clickBack(picker);
		assertEquals(CategoryPage.class.getName(), next(picker).getComponent().getClassName());
		StagePage again = open(StagePage.class, "1");
		again.onBackPressed();
		assertEquals(CategoryPage.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void stagePickerReleasesItsClickSoundWhenItCloses() {
		home();
		ActivityController<StagePage> picker = build(StagePage.class, "1");
		click(picker.get(), R.id.stg1);
		picker.destroy();
		// The click creates the picker's click-sound player in bt, and destroying the screen has
		// to leave that player in END, the state it takes after release().
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(picker.get().bt).getState());
	}

	@Test
	public void questionShowsTheStoredStageAndTheCounters() {
		home();
		reachStage(2);
		QuestionPage page = open(QuestionPage.class, "1");
		assertEquals("1 - 2", text(page, R.id.qheader));
		assertEquals("Song 1-2 lyric line 1", text(page, R.id.q1));
		assertEquals("Song 1-2 lyric line 6", text(page, R.id.q6));
		assertEquals("", text(page, R.id.q7));
		assertEquals("Tune 1-2 A", text(page, R.id.ans_a));
		assertEquals("Tune 1-2 D", text(page, R.id.ans_d));
		assertEquals(Arrays.asList("300", "3", "3", "3"), Arrays.asList(text(page, R.id.txt_coins),
				text(page, R.id.txt_play), text(page, R.id.txt_reveal), text(page, R.id.txt_50)));
	}

	@Test
	public void rightAnswerAddsTenCoinsAndShowsTheNextStage() {
		QuestionPage page = question();
		answer(page, rightRow(page));
		assertNotNull(ShadowToast.getLatestToast());
		// After the first 500 ms the balance is 300 + 10 = 310 and stage 2 is stored; after the
		// next 500 ms the screen restarts itself and finishes.
		wait(500);
		assertEquals("310,3,3,3", coins());
		assertEquals("2", db().getTotalStage("1"));
		wait(500);
		Intent reload = next(page);
		assertEquals(QuestionPage.class.getName(), reload.getComponent().getClassName());
		assertTrue(page.isFinishing());
		// The reload intent carries only the level, and a screen opened with it shows stage 2
		// because the stage is read from the table.
		QuestionPage nextStage = open(QuestionPage.class, reload.getStringExtra("level"));
		assertEquals("1 - 2", text(nextStage, R.id.qheader));
	}

	@Test
	public void rightAnswerAtStageTwentyOfTheNewestLevelOpensTheNextLevel() {
		home();
		// With stage 20 stored on the newest level, a right answer adds level 2 with its stage 1,
		// leaves level 1 at 20 and opens level 2's stage picker.
		reachStage(20);
		QuestionPage page = open(QuestionPage.class, "1");
		answer(page, rightRow(page));
		wait(500);
		assertEquals("310,3,3,3", coins());
		DBAdapter dbs = db();
		assertEquals("2", dbs.getTotalLevel());
		assertEquals("1", dbs.getTotalStage("2"));
		assertEquals("20", dbs.getTotalStage("1"));
		dbs.close();
		Intent stages = next(page);
		assertEquals(StagePage.class.getName(), stages.getComponent().getClassName());
		assertEquals("2", stages.getStringExtra("level"));
	}

	@Test
	public void rightAnswerAtStageTwentyOfAnOlderLevelAddsNoLevel() {
		home();
		reachStage(20);
		DBAdapter dbs = db();
		// With level 2 already stored, level 1 is no longer the newest, so the level count stays
		// at 2 and the picker still opens on level 2.
		dbs.inputLevel("2");
		dbs.close();
		QuestionPage page = open(QuestionPage.class, "1");
		answer(page, rightRow(page));
		wait(500);
		assertEquals("2", db().getTotalLevel());
		assertEquals("2", next(page).getStringExtra("level"));
	}

	@Test
	public void wrongAnswerTakesFiveCoinsAndAtFiveTheGameIsOver() {
		QuestionPage page = question();
		// Picks another row in the range 1 to 4; e.g. a right row of 4 gives 4 % 4 + 1 = 1, and a
		// right row of 2 gives 3.
		int wrong = rightRow(page) % 4 + 1;
		answer(page, wrong);
		// 300 - 5 = 295, shown and stored straight away, and no screen starts.
		assertEquals("295", text(page, R.id.txt_coins));
		assertEquals("295,3,3,3", coins());
		assertNull(next(page));

		// At 5 coins the same wrong answer takes the balance to 0, shows the game-over toast and
		// sends the player home.
		setCoins("5", "3", "3", "3");
		QuestionPage broke = open(QuestionPage.class, "1");
		answer(broke, wrong);
		assertEquals("GAME OVER, Please Purchase More Coins to Play", toast());
		assertEquals("0,3,3,3", coins());
		assertEquals(MainPage.class.getName(), next(broke).getComponent().getClassName());
	}

	@Test
	public void playHintPlaysTheStageClipForTenSecondsAndCountsDown() {
		QuestionPage page = question();
		click(page, R.id.ic_play);
		// One play hint is spent, so the count drops from 3 to 2 in both the view and the row;
		// wait(10000) then moves the main looper's clock forward ten seconds.
		assertEquals("2", text(page, R.id.txt_play));
		assertEquals("300,2,3,3", coins());
		assertTrue(page.song.isPlaying());
		wait(10000);
		assertFalse(page.song.isPlaying());
	}

	@Test
	public void fiftyFiftyHidesTheTwoNamedWrongAnswers() {
		QuestionPage page = question();
		int right = rightRow(page);
		// reveal_a and reveal_b hold the row numbers (1 to 4) of the two answers that the
		// fifty-fifty hides, and the right row must stay visible.
		int hideA = Integer.parseInt(text(page, R.id.reveal_a));
		int hideB = Integer.parseInt(text(page, R.id.reveal_b));
		click(page, R.id.ic_50);
		int[] rows = {R.id.lin1, R.id.lin2, R.id.lin3, R.id.lin4};
		for (int row = 1; row <= 4; row++) {
			boolean hidden = row == hideA || row == hideB;
			assertEquals(hidden ? View.INVISIBLE : View.VISIBLE, page.findViewById(rows[row - 1]).getVisibility());
		}
		assertEquals(View.VISIBLE, page.findViewById(rows[right - 1]).getVisibility());
		assertEquals("2", text(page, R.id.txt_50));
		assertEquals("300,3,3,2", coins());
		ImageView icon = (ImageView) page.findViewById(R.id.ic_50);
		// The icon is swapped to its disabled image and made unclickable, so the hint can be used
		// only once on this question.
		assertEquals(R.drawable.ic_50_disable, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertFalse(icon.isClickable());
	}

	@Test
	public void revealShowsLyricLinesSevenAndEight() {
		QuestionPage page = question();
		click(page, R.id.ic_reveal);
		assertEquals("Song 1-1 lyric line 7", text(page, R.id.q7));
		assertEquals("Song 1-1 lyric line 8", text(page, R.id.q8));
		assertEquals("2", text(page, R.id.txt_reveal));
		assertEquals("300,3,2,3", coins());
		assertFalse(page.findViewById(R.id.ic_reveal).isClickable());
	}

	@Test
	public void hintsAtZeroToastAndChangeNothing() {
		home();
		setCoins("300", "0", "0", "0");
		QuestionPage page = open(QuestionPage.class, "1");
		click(page, R.id.ic_play);
		assertEquals("Sorry No More Lyrics to be Played", toast());
		// With no plays left, the clip player is never created, so song stays null.
		assertNull(page.song);
		click(page, R.id.ic_50);
		assertEquals("Sorry No More 50-50 Hints", toast());
		assertEquals(View.VISIBLE, page.findViewById(R.id.lin1).getVisibility());
		click(page, R.id.ic_reveal);
		assertEquals("Sorry No More Reveal Hints", toast());
		assertEquals("", text(page, R.id.q7));
		assertEquals("300,0,0,0", coins());
	}

	@Test
	public void achievementsUnlockAtLevelOneMilestonesOnlyWhenSignedIn() {
		// The recorded list is cleared first so that it holds only this test's unlocks.
		Games.Achievements.unlocked.clear();
		MainPage home = home();
		reachStage(4);
		QuestionPage signedOut = open(QuestionPage.class, "1");
		// The signed-out answer, given at stage 4, must unlock nothing.
		answer(signedOut, rightRow(signedOut));
		wait(1000);
		assertTrue(Games.Achievements.unlocked.isEmpty());

		// Signing in through home applies to the question screens opened after it.
		home.beginUserInitiatedSignIn();
		reachStage(10);
		QuestionPage page = open(QuestionPage.class, "1");
		// After signing in, the answers at stages 10 and 20 must together unlock exactly
		// achievement_two, achievement_four and achievement_five, in that order.
		answer(page, rightRow(page));
		wait(1000);
		reachStage(20);
		QuestionPage last = open(QuestionPage.class, "1");
		answer(last, rightRow(last));
		wait(500);
		// Signs out before the assertion, so a failing check cannot leave the sign-in in place.
		home.signOut();
		assertEquals(Arrays.asList(page.getString(R.string.achievement_two), page.getString(R.string.achievement_four),
				page.getString(R.string.achievement_five)), Games.Achievements.unlocked);
	}

	@Test
	public void backReturnsToTheLevelsStagePicker() {
		QuestionPage page = question();
		clickBack(page);
		Intent stages = next(page);
		assertEquals(StagePage.class.getName(), stages.getComponent().getClassName());
		assertEquals("1", stages.getStringExtra("level"));
		QuestionPage again = open(QuestionPage.class, "1");
		again.onBackPressed();
		// The back key also carries level 1 to the stage picker.
		assertEquals("1", next(again).getStringExtra("level"));
	}
}
