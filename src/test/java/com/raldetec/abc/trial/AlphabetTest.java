/*
 * Two Robolectric tests of letter animation. The first replays the current letter on the Slate and
 * counts LETTER pixels frame by frame until they vanish. The second walks every letter's Position
 * from start to end. It checks that the walk stays inside the letter's guide lines and that the
 * partial path ends where the walk stands. It also checks that getCharacter and getCharacterIndex
 * invert each other for all 52 indexes.
 */
package com.raldetec.abc.trial;

import static com.raldetec.abc.trial.SlateDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {
	private static final int CRAYON = 0xFFD84315;

	@Test
	public void replayAnimatesTheLetterAndSaysIt() throws Exception {
		Slate slate = start();
		// No LETTER pixel exists before the replay, so every LETTER pixel counted later comes from
		// the replay.
		assertEquals(0, count(draw(slate), LETTER));
		press(slate, Slate.Screen.getReplayButton());
		assertTrue(voicePlayed(R.raw.boy_a));
		Bitmap first = draw(slate);
		assertTrue(count(first, CRAYON) > 0);
		int frames = 1, before = count(first, LETTER), most = before;
		// Draws until a frame has no LETTER pixels; the assert inside stops a replay that never
		// ends after 200 frames instead of looping forever.
		for (Bitmap frame = draw(slate); count(frame, LETTER) > 0; frame = draw(slate), frames++) {
			most = Math.max(most, count(frame, LETTER));
			assertTrue(frames < 200);
		}
		assertTrue(frames > 50);
		// The largest frame must hold more than ten times the first frame's LETTER pixels, so the
		// letter grows over the replay instead of appearing at once.
		assertTrue(most > 10 * before);
	}

	@Test
	public void everyLetterIsWalkedWithinItsLinesAndTheIndexMapsBothWays() {
		for (int index = 0; index < 52; index++) {
			char letter = Alphabet.getCharacter(index);
			assertEquals(index, Alphabet.getCharacterIndex(letter));
			assertEquals(index < 26 ? (char) ('A' + index) : (char) ('a' + index - 26), letter);
			// Capitals must stay between the top line at 0 and the base line at 30; small letters
			// may hang down to 45.
			float bottom = index < 26 ? 30 : 45;
			Alphabet.Position position = new Alphabet.Position(Alphabet.getCharacterMap(index));
			int steps = 0;
			// A do-while, so the starting position is checked before the first increment.
			do {
				float x = position.getX() + position.getXOffset(), y = position.getY() + position.getYOffset();
				assertTrue(letter + " x " + x, Math.abs(x) <= 16.01f);
				assertTrue(letter + " y " + y, y >= -0.01f && y <= bottom + 0.01f);
				// Where both offsets are zero the pencil check is skipped; in a do-while, continue
				// still runs the increment condition, so the walk goes on.
				if (position.getXOffset() == 0 && position.getYOffset() == 0) continue;
				// The pencil stands on the end of the partial letter.
				float[] end = lastPoint(Alphabet.getPartialPathFor(index, 100, 50, 2, position));
				assertEquals(letter + " pencil x", 100 + x * 2, end[0], 0.5f);
				assertEquals(letter + " pencil y", 50 + y * 2, end[1], 0.5f);
			} while (position.increment() && ++steps < 500);
			// Each letter must take between 21 and 149 steps, at about one step per unit of
			// length.
			assertTrue(letter + " steps " + steps, steps > 20 && steps < 150);
			assertFalse(position.increment());
		}
	}

	/**
	 * Path.approximate returns (fraction, x, y) triples, so the last two floats are the path's end
	 * point.
	 */
	private static float[] lastPoint(android.graphics.Path path) {
		float[] points = path.approximate(0.1f);
		return new float[] { points[points.length - 2], points[points.length - 1] };
	}
}
