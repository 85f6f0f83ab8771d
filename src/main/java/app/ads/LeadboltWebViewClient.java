/*
 * WebViewClient for a Leadbolt ad view. When a page finishes it calls a(adapter, true,
 * f(adapter)). It intercepts every navigation and opens the URL in an AdsMogoWebView activity,
 * falling back to a view intent.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.LeadboltAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.util.L;

public final class LeadboltWebViewClient extends WebViewClient {
	private LeadboltAdapter adapter;

	private LeadboltWebViewClient(LeadboltAdapter adapter2) {
		adapter = adapter2;
	}

	/* synthetic */ public LeadboltWebViewClient(LeadboltAdapter adapter,
			byte b) {
		// The byte argument is ignored; this only delegates to the private constructor.
		this(adapter);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LeadboltAdapter
				.a(adapter, true, LeadboltAdapter.f(adapter));
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {		
		// With a null b(adapter) or an empty URL nothing is opened. True is still returned, so the
		// WebView never loads the link itself.
		if (LeadboltAdapter.b(adapter) != null && !TextUtils.isEmpty(url)) {
			ClickRegistry.init();
			// This client's toString() is the key shared by the ClickRegistry.getAdapters() entry and the bundle extra.
			// If the first launch fails, that entry is removed before the ACTION_VIEW fallback.
			final String sendClickSingleton = this.toString();
			try {
				Intent intent = new Intent(LeadboltAdapter.b(adapter), AdsMogoWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", url);
				ClickRegistry.getAdapters().put(sendClickSingleton, adapter);
				bundle.putString("sendClickSingleton", sendClickSingleton);
				intent.putExtras(bundle);
				LeadboltAdapter.b(adapter).startActivity(intent);
			} catch (Exception e) {
				try {
					ClickRegistry.getAdapters().remove(sendClickSingleton);
					// Fallback: hand the URL to an activity handling ACTION_VIEW. e(adapter) runs
					// only if this launch does not throw.
					final Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					LeadboltAdapter.b(adapter).startActivity(intent);
					LeadboltAdapter.e(adapter);
				} catch (Exception ex) {
					L.e("AdsMOGO SDK", "Leadbolt open err:" + ex);
				}
			}
		}
		return true;
	}
}
