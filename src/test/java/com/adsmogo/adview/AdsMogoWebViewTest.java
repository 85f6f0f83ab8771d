/*
 * Tests AdsMogoWebView as driven by intent extras. A link extra is loaded in its WebView and
 * counts one click through the adapter found in ClickRegistry. The client classes send non-web
 * schemes to intents and report page progress. A video extra takes its own path. webOf reaches the
 * WebView as the first child of the first child of the content view.
 */
package com.adsmogo.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ads.AdsMogoWebViewClient;
import app.ads.AdsProgressChromeClient;

import com.adsmogo.adapters.FakeAdapter;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.controller.listener.AdsMogoCoreListener;
import com.adsmogo.model.obj.Ration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoWebViewTest {
	private static WebView webOf(AdsMogoWebView page) {
		ViewGroup root = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		return (WebView) root.getChildAt(0);
	}

	@Test
	public void aClickOpensTheLinkAndCountsOnce() {
		Ration ration = new Ration();
		ration.nid = "w1";
		FakeAdapter adapter = new FakeAdapter(null, ration);
		List<Ration> clicks = new ArrayList<>();
		adapter.setAdsMogoCoreListener(new AdsMogoCoreListener() {
			public void requestAdSuccess(ViewGroup view, int type) { }
			public void requestAdSuccess(ViewGroup view, int type, int width, int height) { }
			public void requestAdFail(ViewGroup view) { }
			public void countClick(Ration r) { clicks.add(r); }
		});
		// The intent names key1 in sendClickSingleton. The page counts one click through that
		// adapter's listener, and the entry is gone from the registry afterwards.
		ClickRegistry.getAdapters().put("key1", adapter);
		Intent intent = new Intent().putExtra("link", "http://landing.example/page").putExtra("sendClickSingleton", "key1");
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, intent).setup().get();
		assertEquals("http://landing.example/page", shadowOf(webOf(page)).getLastLoadedUrl());
		assertEquals(1, clicks.size());
		assertFalse(ClickRegistry.getAdapters().containsKey("key1"));
	}

	@Test
	public void linksOtherThanWebPagesGoToIntentsAndProgressShows() {
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, new Intent()).setup().get();
		AdsMogoWebViewClient client = new AdsMogoWebViewClient(page);
		// An https link stays in the WebView (false), while tel: is handed to a started activity
		// carrying that data (true).
		assertFalse(client.shouldOverrideUrlLoading(webOf(page), "https://landing.example/next"));
		assertTrue(client.shouldOverrideUrlLoading(webOf(page), "tel:123"));
		Intent dial = shadowOf(page).getNextStartedActivity();
		assertEquals("tel:123", dial.getDataString());
		AdsProgressChromeClient chrome = new AdsProgressChromeClient(page);
		// At 40 the flag c is set and b is visible. After 100, they are checked only once the main
		// looper has run for a second.
		chrome.onProgressChanged(webOf(page), 40);
		assertTrue(page.c);
		assertEquals(View.VISIBLE, page.b.getVisibility());
		chrome.onProgressChanged(webOf(page), 100);
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		assertFalse(page.c);
		assertEquals(View.GONE, page.b.getVisibility());
	}

	@Test
	public void aVideoAdPlaysAndGetsItsCloseButtonWhenReady() {
		// The video extra with sendClickSingleton v1 gives a non-null p, and y returns v1. Calling
		// a() hides r, and clicking z finishes the page.
		Intent intent = new Intent().putExtra("video", "file:///sdcard/ad.mp4").putExtra("sendClickSingleton", "v1");
		AdsMogoWebView page = Robolectric.buildActivity(AdsMogoWebView.class, intent).setup().get();
		assertNotNull(AdsMogoWebView.p(page));
		assertEquals("v1", AdsMogoWebView.y(page));
		page.a();
		assertEquals(View.GONE, AdsMogoWebView.r(page).getVisibility());
		AdsMogoWebView.z(page).performClick();
		assertTrue(page.isFinishing());
	}
}
