/*
 * Web view client for an AXdXfXoXnXiXcAdapter ad page. When a page finishes loading, it passes
 * true and the web view to the adapter's static a. No link is ever loaded inside the web view. A
 * clicked link first opens the in-app AdsMogoWebView activity, with the adapter registered in
 * ClickRegistry under this client's toString key. If that launch throws, the registration is
 * removed and the link goes to a system VIEW intent instead.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.AXdXfXoXnXiXcAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.util.L;

public final class AdfonicWebViewClient extends WebViewClient {
	private AXdXfXoXnXiXcAdapter adapter;

	private AdfonicWebViewClient(final AXdXfXoXnXiXcAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; it only gives this public constructor a signature that differs
	 * from the private one.
	 */
	public AdfonicWebViewClient(final AXdXfXoXnXiXcAdapter adapter,
			final byte b) {
		this(adapter);
	}

	public final void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		AXdXfXoXnXiXcAdapter.a(adapter, true, view);
	}

	public final boolean shouldOverrideUrlLoading(final WebView webView,
			final String url) {
		if (AXdXfXoXnXiXcAdapter.a(adapter) == null) {
			L.d("AdsMOGO SDK", "adfonic click error context is null");
			// Returns true so the web view does not load the link itself when there is no context
			// to launch an activity from.
			return true;
		}
		ClickRegistry.init();
		String jumpTag = toString();
		try {
			ClickRegistry.getAdapters().put(jumpTag,
					adapter);
			Intent intent = new Intent(
					AXdXfXoXnXiXcAdapter.a(adapter), AdsMogoWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			// The key used for the ClickRegistry entry is also put in the extras under
			// sendClickSingleton, which pairs this launch with the registered adapter.
			bundle.putString("sendClickSingleton", jumpTag);
			intent.putExtras(bundle);
			AXdXfXoXnXiXcAdapter.a(adapter).startActivity(intent);
		} catch (Exception exception) {
			// Removes the entry added above, so a failed in-app launch leaves no registration
			// behind before the fallback VIEW intent.
			ClickRegistry.getAdapters()
					.remove(jumpTag);
			Intent intent2 = new Intent();
			intent2.setAction("android.intent.action.VIEW");
			intent2.setData(Uri.parse(url));
			AXdXfXoXnXiXcAdapter.a(adapter).startActivity(intent2);
			AXdXfXoXnXiXcAdapter.d(adapter);
		}
		return true;
	}
}
