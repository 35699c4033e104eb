/*
 * Every helper acts on the view the tab host currently shows, so a tab change between calls
 * redirects the touches and draws that follow. Callers pass touch times themselves; press also
 * advances the main looper clock by one second first. Pixel checks compare exact ARGB values
 * against INK and LETTER.
 */
package com.raldetec.abc.trial;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

/**
 * Drives Slate as a user would: menu items picked by their shown titles, touches sent to the
 * SlateView at the current Screen's regions, and what it draws read back as pixels.
 */
class SlateDriver {
	/**
	 * Compared as exact ARGB values, so sample points must lie inside a stroke, not on its blended
	 * edge.
	 */
	static final int INK = 0xFF086A12;
	static final int LETTER = 0xFF110683;

	static Slate start() {
		return Robolectric.buildActivity(Slate.class).setup().get();
	}

	/**
	 * Builds a fresh menu and runs create and prepare, so item visibility reflects the current
	 * state. It picks the last visible item whose title matches and fails if there is none.
	 */
	static void select(Slate slate, int title) {
		RoboMenu menu = new RoboMenu(slate);
		slate.onCreateOptionsMenu(menu);
		slate.onPrepareOptionsMenu(menu);
		MenuItem chosen = null;
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (item.isVisible() && item.getTitle().toString().equals(slate.getString(title))) chosen = item;
		}
		assertNotNull("no visible menu item " + slate.getString(title), chosen);
		slate.onOptionsItemSelected(chosen);
	}

	static View view(Slate slate) {
		return slate.getTabHost().getCurrentView();
	}

	static void touch(View view, int action, float x, float y, long time) {
		// The down time is always 0; the event time and the action come from the caller, and the
		// meta state is 0.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	/** A press on a button, a second after the one before, past the debounce. */
	static void press(Slate slate, Region button) {
		// One second on the main looper clock passes the debounce; RulesTest shows that 500
		// milliseconds is too short.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Rect r = button.getBounds();
		// Down and up are sent at the centre of the button region's bounding box.
		touch(view(slate), MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
		touch(view(slate), MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0);
	}

	/** A straight stroke in the writable area. */
	static void write(Slate slate, float x1, float y1, float x2, float y2) {
		// Event times of 0, 10 and 20 milliseconds make one quick stroke with a single move.
		touch(view(slate), MotionEvent.ACTION_DOWN, x1, y1, 0);
		touch(view(slate), MotionEvent.ACTION_MOVE, x2, y2, 10);
		touch(view(slate), MotionEvent.ACTION_UP, x2, y2, 20);
	}

	static Bitmap draw(Slate slate) {
		// The bitmap is the Screen's size, truncated to whole pixels.
		Bitmap bitmap = Bitmap.createBitmap((int) Slate.Screen.getWidth(), (int) Slate.Screen.getHeight(), Bitmap.Config.ARGB_8888);
		view(slate).draw(new Canvas(bitmap));
		return bitmap;
	}

	static boolean inked(Slate slate, float x, float y) {
		return draw(slate).getPixel((int) x, (int) y) == INK;
	}

	static int count(Bitmap bitmap, int color) {
		int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		int n = 0;
		for (int pixel : pixels)
			if (pixel == color) n++;
		return n;
	}

	static boolean voicePlayed(int voice) throws Exception {
		// Reads Sound's private static pool by reflection; get(null) works only because the field
		// is static.
		Field pool = Sound.class.getDeclaredField("mSoundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(voice);
	}
}
