/*
 * Each test starts Slate through the SlateDriver helpers, acts through touches, button presses or
 * menu picks, and then reads back the result. Results are read as pixels, tab tags, titles or
 * started intents. A stroke counts as present when the INK colour lies at a sample point on the
 * horizontal line written from (100, 60) to (200, 60). Several tests read Slate's static Screen,
 * AlphabetX and AlphabetY after an action. Two tests keep the ActivityController so they can pause
 * or rotate the activity.
 */
package com.raldetec.abc.trial;

import static com.raldetec.abc.trial.SlateDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** One test a job of the app, each through Slate as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	@Test
	public void writingDrawsStrokes() {
		Slate slate = start();
		// The stroke's midpoint is blank before anything is written, so later ink comes from the
		// write.
		assertFalse(inked(slate, 150, 60));
		write(slate, 100, 60, 200, 60);
		assertTrue(inked(slate, 120, 60));
		assertTrue(inked(slate, 190, 60));
	}

	@Test
	public void undoAndRedoTakeBackAndRestoreSegments() {
		Slate slate = start();
		write(slate, 100, 60, 200, 60);
		press(slate, Slate.Screen.getUndoButton());
		assertTrue(inked(slate, 120, 60));
		// After undo, 120 is still inked but 190 is not, so undo takes back only the later part of
		// the stroke, not all of it.
		assertFalse(inked(slate, 190, 60));
		press(slate, Slate.Screen.getRedoButton());
		assertTrue(inked(slate, 120, 60));
		assertTrue(inked(slate, 190, 60));
	}

	@Test
	public void eraseClearsOnlyTheCurrentLetter() {
		Slate slate = start();
		write(slate, 100, 60, 200, 60);
		// Moving to B before the second write puts that stroke on another letter.
		press(slate, Slate.Screen.getRightButton());
		write(slate, 100, 60, 200, 60);
		press(slate, Slate.Screen.getEraseButton());
		assertFalse(inked(slate, 150, 60));
		press(slate, Slate.Screen.getLeftButton());
		// Erasing B left A's stroke in place.
		assertTrue(inked(slate, 150, 60));
	}

	@Test
	public void buttonsFlingsAndTabsMoveBetweenLetters() {
		Slate slate = start();
		press(slate, Slate.Screen.getRightButton());
		assertEquals("B", slate.getTabHost().getCurrentTabTag());
		View view = view(slate);
		// A leftward fling of 150 pixels over 60 milliseconds, which moves forward one letter,
		// from B to C.
		touch(view, MotionEvent.ACTION_DOWN, 250, 400, 0);
		touch(view, MotionEvent.ACTION_MOVE, 200, 400, 20);
		touch(view, MotionEvent.ACTION_MOVE, 150, 400, 40);
		touch(view, MotionEvent.ACTION_UP, 100, 400, 60);
		assertEquals("C", slate.getTabHost().getCurrentTabTag());
		// Clicking the tab view at index 3 selects D directly.
		slate.getTabHost().getTabWidget().getChildTabViewAt(3).performClick();
		assertEquals("D", slate.getTabHost().getCurrentTabTag());
		write(slate, 100, 60, 200, 60);
		press(slate, Slate.Screen.getLeftButton());
		assertEquals("C", slate.getTabHost().getCurrentTabTag());
		// C shows none of the stroke written on D, so each letter keeps its own strokes.
		assertFalse(inked(slate, 150, 60));
	}

	@Test
	public void traceOffHidesTheDashedLetter() {
		Slate slate = start();
		Bitmap traced = draw(slate);
		select(slate, R.string.menu_trace_off);
		// Trace off changes the drawing, and turning it back on restores it pixel for pixel.
		assertFalse(traced.sameAs(draw(slate)));
		select(slate, R.string.menu_trace_on);
		assertTrue(traced.sameAs(draw(slate)));
	}

	@Test
	public void lowercaseShowsSmallLettersAndTheTrialGate() {
		Slate slate = start();
		select(slate, R.string.menu_lowercase);
		assertEquals(slate.getString(R.string.title_lowercase), slate.getTitle().toString());
		// Lowercase keeps 26 tabs, but the tab tags become small letters.
		assertEquals(26, slate.getTabHost().getTabWidget().getTabCount());
		assertEquals("a", slate.getTabHost().getCurrentTabTag());
		// tabShows reads the laid-out text, so a title drawn in all caps would fail this check.
		assertEquals("d", tabShows(slate, 3));
		slate.getTabHost().setCurrentTab(2);
		assertTrue(view(slate) instanceof Slate.SlateView);
		// In lowercase, tab 2 still shows a SlateView, while tab 3 shows a view holding the buy
		// button.
		slate.getTabHost().setCurrentTab(3);
		Button buy = (Button) view(slate).findViewById(R.id.buy_button);
		buy.performClick();
		Intent intent = shadowOf((Activity) slate).getNextStartedActivity();
		// The buy button opens the store page of the package id without the trial suffix.
		assertEquals("market://details?id=com.raldetec.abc", intent.getDataString());
		// Switching back to uppercase keeps the tab index, so D stays selected.
		select(slate, R.string.menu_uppercase);
		assertEquals("D", slate.getTabHost().getCurrentTabTag());
		assertEquals("D", tabShows(slate, 3));
		assertEquals(slate.getString(R.string.title_uppercase), slate.getTitle().toString());
	}

	/** The text that a tab's title draws, after any transformation such as all caps. */
	private static String tabShows(Slate slate, int tab) {
		// Runs pending main-looper work, such as layout, before the title's layout is read.
		shadowOf(Looper.getMainLooper()).idle();
		TextView title = (TextView) slate.getTabHost().getTabWidget().getChildAt(tab).findViewById(android.R.id.title);
		return title.getLayout().getText().toString();
	}

	@Test
	public void splitAndMergeRebuildTheScreenAndRescaleStrokes() {
		Slate slate = start();
		write(slate, 100, 60, 200, 60);
		// Converts the stroke's midpoint to letter units, so that after the split the same unit
		// point can be turned back into pixels with the new scale and origin.
		float unitX = (150 - Slate.AlphabetX) / Slate.Screen.getAlphabetScale();
		float unitY = (60 - Slate.AlphabetY) / Slate.Screen.getAlphabetScale();
		select(slate, R.string.menu_split);
		assertFalse(Slate.Screen.isMergedView());
		float scale = Slate.Screen.getAlphabetScale();
		assertTrue(inked(slate, Slate.AlphabetX + unitX * scale, Slate.AlphabetY + unitY * scale));
		select(slate, R.string.menu_merge);
		assertTrue(Slate.Screen.isMergedView());
		// Merging again brings the stroke back to its original pixel.
		assertTrue(inked(slate, 150, 60));
	}

	@Test
	public void soundOffReplaysWithoutVoice() throws Exception {
		Slate slate = start();
		select(slate, R.string.menu_sound_off);
		press(slate, Slate.Screen.getReplayButton());
		// voicePlayed asks the SoundPool shadow whether that voice was played.
		assertFalse(voicePlayed(R.raw.boy_a));
		select(slate, R.string.menu_sound_on);
		press(slate, Slate.Screen.getReplayButton());
		assertTrue(voicePlayed(R.raw.boy_a));
	}

	@Test
	public void startOverClearsEveryLetter() {
		Slate slate = start();
		write(slate, 100, 60, 200, 60);
		press(slate, Slate.Screen.getRightButton());
		write(slate, 100, 60, 200, 60);
		select(slate, R.string.menu_start_over);
		// Start over also returns to the first tab.
		assertEquals(0, slate.getTabHost().getCurrentTab());
		assertFalse(inked(slate, 150, 60));
		press(slate, Slate.Screen.getRightButton());
		// B's stroke is gone as well, so start over clears every letter, not only the current one.
		assertFalse(inked(slate, 150, 60));
	}

	@Test
	public void rateOpensTheTrialStorePage() {
		Slate slate = start();
		select(slate, R.string.menu_rate);
		// Rate opens the trial package's own store page, unlike the buy button.
		assertEquals("market://details?id=com.raldetec.abc.trial", shadowOf((Activity) slate).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsAndStrokesOutliveAPause() {
		// Keeps the controller so the activity can be paused, stopped and destroyed.
		ActivityController<Slate> first = Robolectric.buildActivity(Slate.class).setup();
		Slate slate = first.get();
		write(slate, 100, 60, 200, 60);
		select(slate, R.string.menu_sound_off);
		select(slate, R.string.menu_trace_off);
		select(slate, R.string.menu_split);
		select(slate, R.string.menu_lowercase);
		slate.getTabHost().setCurrentTab(0);
		// The settings and the stroke must survive this shutdown and be restored by the next
		// start.
		first.pause().stop().destroy();

		Slate next = start();
		assertEquals(next.getString(R.string.title_lowercase), next.getTitle().toString());
		assertFalse(Slate.Screen.isMergedView());
		// Resetting to uppercase and merged view puts A back at the placement where the stroke was
		// written, so the original pixel can be checked.
		select(next, R.string.menu_sound_on);
		select(next, R.string.menu_trace_on);
		select(next, R.string.menu_merge);
		select(next, R.string.menu_uppercase);
		assertTrue(inked(next, 150, 60));
	}

	@Test
	public void rotationRebuildsTheScreenWithoutRecreating() {
		ActivityController<Slate> controller = Robolectric.buildActivity(Slate.class).setup();
		Slate slate = controller.get();
		write(slate, 100, 60, 200, 60);
		float unitX = (150 - Slate.AlphabetX) / Slate.Screen.getAlphabetScale();
		float unitY = (60 - Slate.AlphabetY) / Slate.Screen.getAlphabetScale();
		// Switches to landscape in place; assertSame then shows the configuration change does not
		// recreate the activity.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(slate, controller.get());
		assertFalse(Slate.Screen.isPortraitView());
		float scale = Slate.Screen.getAlphabetScale();
		// The stroke is rescaled and moved to the landscape placement, checked the same way as
		// after a split.
		assertTrue(inked(slate, Slate.AlphabetX + unitX * scale, Slate.AlphabetY + unitY * scale));
	}
}
