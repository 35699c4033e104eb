/*
 * Tests below the level of the jobs: Writing's undo, redo and serialisation, Persist's file round
 * trip, and the Screen subclasses' geometry for given sizes. They also cover touch thresholds,
 * button debounce, and Sound's letter-to-voice mapping. lShape sets Slate.AlphabetX,
 * Slate.AlphabetY and Writing.Scale to an identity placement, so Writing coordinates equal pixels.
 * Tests then change those statics, so the order of steps inside a test matters.
 */
package com.raldetec.abc.trial;

import static com.raldetec.abc.trial.SlateDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the jobs rest on: strokes, their file, the screens, touches and voices. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private static RectF bounds(Writing writing) {
		RectF bounds = new RectF();
		// Passing true asks for exact bounds rather than the control-point bounds.
		writing.computeBounds(bounds, true);
		return bounds;
	}

	/**
	 * An L made of two segments, from (0,0) to (10,0) to (10,10), placed at origin 0 with scale 1.
	 */
	private static Writing lShape() {
		Slate.AlphabetX = 0;
		Slate.AlphabetY = 0;
		Writing.Scale = 1;
		Writing writing = new Writing();
		writing.moveTo(0, 0);
		writing.lineTo(10, 0);
		writing.lineTo(10, 10);
		return writing;
	}

	@Test
	public void writingUndoesRedoesAndDropsWhatWasUndone() {
		Writing writing = lShape();
		// Redo with nothing undone leaves the whole L.
		writing.redo();
		assertEquals(new RectF(0, 0, 10, 10), bounds(writing));
		// Four undos, more than the L has segments, still leave the writing empty, with no error.
		for (int i = 0; i < 4; i++) writing.undo();
		assertTrue(writing.isEmpty());
		writing.redo();
		writing.redo();
		// Two redos bring back only the top bar, so the second segment is still undone.
		assertEquals(new RectF(0, 0, 10, 0), bounds(writing));
		writing.lineTo(20, 0);
		writing.redo();
		// A new lineTo drops what was undone: the redo after it changes nothing and the bounds end
		// at x = 20.
		assertEquals(new RectF(0, 0, 20, 0), bounds(writing));
	}

	@Test
	public void writingKeepsOnlyWhatIsNotUndoneAndReloadsAtANewScaleAndPlace() throws Exception {
		Writing writing = lShape();
		// The second segment is undone before writing, so only the top bar is serialised.
		writing.undo();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(writing);
		Writing.Scale = 2;
		Slate.AlphabetX = 100;
		Writing read = (Writing) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Read back with scale 2 and origin 100, the 10-unit top bar lands at x 100 to 120.
		assertEquals(new RectF(100, 0, 120, 0), bounds(read));
		read.redo();
		// The undone segment was not saved, so redo after reading has nothing to restore.
		assertEquals(new RectF(100, 0, 120, 0), bounds(read));
		Writing.Scale = 3;
		writing.redo();
		writing.reload();
		// reload re-places the redone L at scale 3 and origin 100, so (10,10) lands at (130,30).
		assertEquals(new RectF(100, 0, 130, 30), bounds(writing));
	}

	@Test
	public void persistRoundTripsAndRefusesMissingOrShortFiles() {
		Context context = RuntimeEnvironment.getApplication();
		Persist persist = new Persist(context);
		// Nothing has been saved yet, so loading returns null.
		assertNull(persist.loadWritings(2));
		assertTrue(persist.saveWritings(new Writing[] { lShape(), new Writing() }));
		Writing[] read = persist.loadWritings(2);
		assertEquals(new RectF(0, 0, 10, 10), bounds(read[0]));
		assertTrue(read[1].isEmpty());
		// Asking for more writings than were saved returns null rather than a partial array.
		assertNull(persist.loadWritings(3));
	}

	@Test
	public void screensTellPortraitFromLandscapeAndMergedFromSplit() {
		// A square screen is not portrait.
		assertFalse(new HighDensityScreen(true, 800, 800).isPortraitView());
		Screen merged = new HighDensityScreen(true, 480, 800), split = new HighDensityScreen(false, 480, 800), wide = new HighDensityScreen(true, 800, 480);
		assertEquals(12, merged.getAlphabetScale(), 0);
		// At 480 by 800 the split scale is half the merged scale.
		assertEquals(6, split.getAlphabetScale(), 0);
		assertEquals(-1, merged.getGuideLineOffset(2), 0);
		assertEquals(350, split.getGuideLineOffset(2), 0);
		assertEquals(-1, wide.getGuideLineOffset(2), 0);
		assertEquals(600, wide.getAlphabetXPos(2), 0);
		Screen xMerged = new XHighDensityScreen(true, 720, 1280), xSplit = new XHighDensityScreen(false, 720, 1280);
		assertEquals(-1, xMerged.getGuideLineOffset(2), 0);
		assertEquals(550, xSplit.getAlphabetYPos(2), 0);
		assertEquals(8, new XHighDensityScreen(true, 1280, 720).getAlphabetScale(), 0);
		// For all three screens these indexes give -1.
		for (Screen screen : new Screen[] { merged, xSplit, new MediumDensityScreen(false, 320, 480) }) {
			assertEquals(-1, screen.getGuideLineOffset(3), 0);
			assertEquals(-1, screen.getAlphabetXPos(0), 0);
			assertEquals(-1, screen.getAlphabetYPos(3), 0);
		}
	}

	@Test
	public void mediumDensityScalesWithTheScreenAndEnlargesButtonsFrom800() {
		assertEquals(12, new MediumDensityScreen(true, 480, 800).getAlphabetScale(), 0);
		assertEquals(6, new MediumDensityScreen(false, 480, 800).getAlphabetScale(), 0);
		// The medium-density scale follows the screen size: 12 merged portrait, 6 split, 7
		// landscape.
		assertEquals(7, new MediumDensityScreen(true, 800, 480).getAlphabetScale(), 0);
		assertEquals(310, new MediumDensityScreen(false, 480, 800).getGuideLineOffset(2), 0);
		assertEquals(48, new MediumDensityScreen(true, 480, 800).getUndoButton().getBounds().width());
		// The undo button is 48 wide at height 800 and 32 at 799, so the larger size starts
		// exactly at 800.
		assertEquals(32, new MediumDensityScreen(true, 480, 799).getUndoButton().getBounds().width());
		// The split 480 by 800 screen takes gestures only in its top half.
		assertEquals(new Rect(0, 0, 480, 400), new MediumDensityScreen(false, 480, 800).getGestureRegion().getBounds());
	}

	@Test
	public void smallMovesAreIgnoredAndButtonsTakeOnePressASecond() {
		Slate slate = start();
		touch(view(slate), MotionEvent.ACTION_DOWN, 100, 60, 0);
		touch(view(slate), MotionEvent.ACTION_MOVE, 103, 62, 10);
		touch(view(slate), MotionEvent.ACTION_UP, 103, 62, 20);
		// A move of 3 by 2 pixels leaves no ink, while the 5-pixel write below does.
		assertFalse(inked(slate, 103, 62));
		write(slate, 100, 90, 105, 90);
		assertTrue(inked(slate, 104, 90));

		// press first idles one second, so this press is accepted and moves to B.
		press(slate, Slate.Screen.getRightButton());
		Rect right = Slate.Screen.getRightButton().getBounds();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		touch(view(slate), MotionEvent.ACTION_DOWN, right.centerX(), right.centerY(), 0);
		// Only 500 milliseconds after the last press, so this press is ignored.
		assertEquals("B", slate.getTabHost().getCurrentTabTag());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		touch(view(slate), MotionEvent.ACTION_DOWN, right.centerX(), right.centerY(), 0);
		// 1100 milliseconds after the accepted press, so this one moves to C.
		assertEquals("C", slate.getTabHost().getCurrentTabTag());
	}

	@Test
	public void soundMapsCapitalsAndSmallLettersAndSkipsOthers() throws Exception {
		// The voices must be loaded before play, and voicePlayed reads the pool they are loaded
		// into.
		Sound.loadVoices(RuntimeEnvironment.getApplication());
		Sound.play('B');
		Sound.play('z');
		Sound.play('!');
		// The loop treats the voice ids from boy_a to boy_z as consecutive.
		for (int voice = R.raw.boy_a; voice <= R.raw.boy_z; voice++)
			assertEquals(voice == R.raw.boy_b || voice == R.raw.boy_z, voicePlayed(voice));
		// Stopping a character that has no voice must not throw before the voices are released.
		Sound.stop('!');
		Sound.releaseVoices();
	}
}
