/*
 * Web view client for LXmXMXoXbInterstitialAPIAdapter pages. After a page finishes loading, it
 * calls the adapter's static g, but only when the ad type reported through f is 128. No link is
 * ever loaded inside the web view. When the activity is still alive, a link opens AdsMogoWebView,
 * with the adapter registered in ClickRegistry under this client's toString key. If that launch
 * fails, the link goes to a system VIEW intent.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.LXmXMXoXbInterstitialAPIAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;

import java.lang.ref.WeakReference;

public final class InterstitialWebViewClient extends WebViewClient {
	private LXmXMXoXbInterstitialAPIAdapter adapter;

	private InterstitialWebViewClient(
			final LXmXMXoXbInterstitialAPIAdapter adapter) {
		this.adapter = adapter;
	}

	public InterstitialWebViewClient(
			final LXmXMXoXbInterstitialAPIAdapter adapter, byte b) {
		// The byte parameter is unused; it only separates this public constructor from the private
		// one.
		this(adapter);
	}

	public final void onPageFinished(final WebView webview, final String url) {
		super.onPageFinished(webview, url);
		if (LXmXMXoXbInterstitialAPIAdapter.f(adapter)
				.getAdType() == 128) {
			LXmXMXoXbInterstitialAPIAdapter.g(adapter);
		}
	}

	public final boolean shouldOverrideUrlLoading(final WebView webview,
			final String url) {
		WeakReference<Activity> reference = LXmXMXoXbInterstitialAPIAdapter
				.a(adapter).getActivityReference();
		// The activity is held only through a weak reference, so it may already be gone. With no
		// reference or no activity, the click is dropped, but true is still returned so the web
		// view loads nothing.
		if (reference == null) {
			return true;
		}
		Activity activity = reference.get();
		if (activity == null) {
			return true;
		}
		if (activity != null) {
			ClickRegistry.init();
			String singleton = toString();
			try {
				Intent intent = new Intent(activity,
						AdsMogoWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				ClickRegistry
						.getAdapters().put(singleton, adapter);
				bundle.putString("sendClickSingleton", singleton);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} catch (Exception exception) {
				// Removes the ClickRegistry entry so a failed in-app launch leaves no stale
				// registration, then hands the link to the system as a VIEW intent.
				ClickRegistry.getAdapters()
						.remove(singleton);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
				LXmXMXoXbInterstitialAPIAdapter.e(adapter);
			}
		}
		return true;
	}
}
