package com.adsmogo.adapters.api;

import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;

/**
 * Test stand-in for the web engine: a page given to a web view loads at once (its client hears
 * onPageFinished), and the web views that were given pages are kept for the test.
 */
@Implements(WebView.class)
public class LoadingWebView extends ShadowWebView {
	/**
	 * Static and shared across threads, so a copy-on-write list lets a waiting test read it while
	 * the loader adds. NetworkAdaptersTest clears it after each test.
	 */
	static final List<WebView> LOADED = new CopyOnWriteArrayList<WebView>();
	@RealObject
	private WebView real;

	@Implementation
	@Override
	protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
			String historyUrl) {
		// The client hears the page finish before the view joins LOADED, so any view taken from
		// LOADED has already reported its load.
		performSuccessfulPageLoadClientCallbacks();
		super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
		LOADED.add(real);
	}
}
