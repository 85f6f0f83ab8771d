/*
 * WebViewClient that turns the ad page's navigations into adapter callbacks. A fail action reports
 * failure, and an onload action reports success only when its query gives a width and a height
 * above 1. Any other URL counts as a click and opens in AdsMogoWebView, or through a VIEW intent
 * if that fails. Returning true keeps the WebView from loading any of these URLs itself.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.SXmXaXaXtXoAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.util.L;

public final class SmaatoWebViewClient extends WebViewClient {
	private SXmXaXaXtXoAdapter adapter;

	private SmaatoWebViewClient(SXmXaXaXtXoAdapter sXmXaXaXtXoAdapter) {
		this.adapter = sXmXaXaXtXoAdapter;
	}

	/**
	 * The byte argument only selects this public constructor; its value is ignored.
	 */
	public SmaatoWebViewClient(SXmXaXaXtXoAdapter sXmXaXaXtXoAdapter, byte unused) {
		this(sXmXaXaXtXoAdapter);
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		if (url.startsWith("adsmogo://adsmogo.maato.com/?action=fail")) {
			SXmXaXaXtXoAdapter.a(this.adapter, false, webView);
		} else if (url.startsWith("adsmogo://adsmogo.maato.com/?action=onload")) {
			try {
				int width = 0, height = 0;
				// Example: "...onload&width=320&height=50" yields width 320 and height 50, so
				// success is reported. A missing size stays 0 and no callback is made, while
				// "width" with no value throws and is reported as a failure.
				String[] args = url.split("&");
				for (int i = 0; i < args.length; i++) {
					String[] vars = args[i].split("=");
					if (vars[0].equals("width"))
						width = Integer.parseInt(vars[1]);
					else if (vars[0].equals("height"))
						height = Integer.parseInt(vars[1]);
				}

				L.d("AdsMOGO SDK", "smaato loading img width*height :"
						+ width + "*" + height);
				if (width > 1 && height > 1) {
					L.d("AdsMOGO SDK", "smaato success width*height :"
							+ width + "*" + height);
					SXmXaXaXtXoAdapter.a(this.adapter, true, webView);
				}
				return true;

			} catch (Exception e) {
				L.e("AdsMOGO SDK", "smaato error " + e.getMessage());
				SXmXaXaXtXoAdapter.a(this.adapter, false, webView);
			}
		} else {
			// Without a context from the adapter the URL is neither opened nor registered.
			if (SXmXaXaXtXoAdapter.a(this.adapter) != null) {
				ClickRegistry.init();
				// This client's toString keys the adapter in ClickRegistry.getAdapters(), and the key travels to
				// AdsMogoWebView as the extra "sendClickSingleton".
				String sendClickKey = toString();
				try {
					Intent intent = new Intent(
							SXmXaXaXtXoAdapter.a(this.adapter),
							AdsMogoWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", url);
					ClickRegistry.getAdapters().put(sendClickKey, this.adapter);
					bundle.putString("sendClickSingleton", sendClickKey);
					intent.putExtras(bundle);
					SXmXaXaXtXoAdapter.a(this.adapter).startActivity(intent);
				} catch (Exception e) {
					// The key is removed so the registry no longer holds the adapter when the
					// in-app view did not start.
					ClickRegistry.getAdapters().remove(sendClickKey);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					SXmXaXaXtXoAdapter.a(this.adapter).startActivity(intent);
					SXmXaXaXtXoAdapter.c(this.adapter);
				}
			}
		}
		return true;
	}
}
