/*
 * Tests the app's start. They cover the splash screen handing off to Slate, either after its wait
 * or at once on a touch. They check Slate's tabs, title and drawing on each supported density and
 * that the matching Screen subclass is chosen. They also cover the single-tab fallback on ldpi and
 * the help menu's bundled page. Splash timing is measured on the wall clock while waitForStart
 * polls.
 */
package com.raldetec.abc.trial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Polls the splash's started activities every 10 milliseconds for up to 300 tries, about three
	 * seconds of wall time, and returns null if none was started.
	 */
	private static Intent waitForStart(SplashScreen splash) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			Intent intent = shadowOf(splash).getNextStartedActivity();
			if (intent != null) return intent;
			Thread.sleep(10);
		}
		return null;
	}

	@Test
	public void splashOpensSlateAfterItsWait() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertNotNull(splash.findViewById(R.id.company_logo));
		long start = System.currentTimeMillis();
		Intent intent = waitForStart(splash);
		// Without a touch, at least 400 milliseconds pass before Slate is started.
		assertTrue(System.currentTimeMillis() - start >= 400);
		assertEquals(Slate.class.getName(), intent.getComponent().getClassName());
		// The splash finishes itself once it has started Slate.
		assertTrue(splash.isFinishing());
		// A Slate built from the splash's own intent opens on A.
		Slate slate = Robolectric.buildActivity(Slate.class, intent).setup().get();
		assertEquals("A", slate.getTabHost().getCurrentTabTag());
	}

	@Test
	public void touchSkipsTheSplashWait() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		long start = System.currentTimeMillis();
		// A single down touch is enough to skip the wait.
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Intent intent = waitForStart(splash);
		assertTrue(System.currentTimeMillis() - start < 400);
		assertEquals(Slate.class.getName(), intent.getComponent().getClassName());
	}

	/**
	 * Shared checks for a supported density: the Screen subclass, 26 tabs on A, a SlateView, the
	 * uppercase title, the guide line and every button colour.
	 */
	private static void assertLetterTabs(Class<? extends Screen> screen) {
		Slate slate = SlateDriver.start();
		assertTrue(screen.isInstance(Slate.Screen));
		TabHost tabs = slate.getTabHost();
		assertEquals(26, tabs.getTabWidget().getTabCount());
		assertEquals("A", tabs.getCurrentTabTag());
		assertTrue(tabs.getCurrentView() instanceof Slate.SlateView);
		assertEquals(slate.getString(R.string.title_uppercase), slate.getTitle().toString());
		Bitmap drawn = SlateDriver.draw(slate);
		int line = drawn.getPixel((int) Slate.Screen.getMarginLeft() + 5, (int) Slate.Screen.getGuideLineOffset(1));
		assertTrue(Color.blue(line) == 0xFF && Color.red(line) < 0xC0);
		// Replay, Undo, Redo, Erase, Prev and Next
		for (int color : new int[] { 0xFF1565C0, 0xFF6A1B9A, 0xFF00695C, 0xFFC62828, 0xFFE65100, 0xFF2E7D32 })
			assertTrue(Integer.toHexString(color), SlateDriver.count(drawn, color) > 0);
	}

	@Test
	@Config(qualifiers = "mdpi")
	public void slateOnMediumDensity() {
		assertLetterTabs(MediumDensityScreen.class);
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void slateOnHighDensity() {
		assertLetterTabs(HighDensityScreen.class);
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void slateOnExtraHighDensity() {
		assertLetterTabs(XHighDensityScreen.class);
	}

	@Test
	@Config(qualifiers = "ldpi")
	public void unsupportedDensityShowsOneTabAndNoMenu() {
		Slate slate = SlateDriver.start();
		// On ldpi Slate shows a single tab whose view is a TextView with the unsupported message.
		assertEquals(1, slate.getTabHost().getTabWidget().getTabCount());
		assertEquals(slate.getString(R.string.sorry_unsupported), ((TextView) slate.getTabHost().getCurrentView()).getText().toString());
		RoboMenu menu = new RoboMenu(slate);
		// onCreateOptionsMenu returns false and adds no items.
		assertFalse(slate.onCreateOptionsMenu(menu));
		assertEquals(0, menu.size());
	}

	@Test
	public void helpMenuOpensTheBundledPage() throws Exception {
		Slate slate = SlateDriver.start();
		SlateDriver.select(slate, R.string.menu_help);
		Intent intent = shadowOf((Activity) slate).getNextStartedActivity();
		assertEquals(HelpScreen.class.getName(), intent.getComponent().getClassName());
		HelpScreen help = Robolectric.buildActivity(HelpScreen.class, intent).setup().get();
		// The help page's WebView is the first child of the content view.
		WebView web = (WebView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("file:///android_asset/help/index.html", shadowOf(web).getLastLoadedUrl());
		// The bundled page must mention Start over.
		assertTrue(new String(help.getAssets().open("help/index.html").readAllBytes()).contains("Start over"));
	}
}
