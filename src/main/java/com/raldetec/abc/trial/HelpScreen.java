/*
 * Shows the bundled help page by filling the activity with a WebView that loads the HTML index
 * from the app assets.
 */
package com.raldetec.abc.trial;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class HelpScreen extends Activity {

	private WebView	mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		setContentView(mWebView);
		mWebView.loadUrl("file:///android_asset/help/index.html");
	}
}
