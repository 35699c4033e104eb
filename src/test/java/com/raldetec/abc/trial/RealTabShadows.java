package com.raldetec.abc.trial;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Empty shadows that replace Robolectric's fake tab host, so the framework's own TabActivity,
 * TabHost and TabSpec code runs and every tab gets its indicator view.
 */
public class RealTabShadows {
	@Implements(TabActivity.class)
	public static class TabActivityShadow extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class TabHostShadow extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class TabSpecShadow {
	}
}
