package com.raldetec.abc.trial;

import static org.junit.Assert.assertNotNull;

import android.view.MenuItem;

import org.robolectric.fakes.RoboMenu;

/**
 * Drives Slate as a user would: menu items picked by their shown titles.
 */
class SlateDriver {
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
}
