/*
 * Forwards each positive load progress to webView.b.a. From 1 to 99 it calls l only while c is
 * false, and at 100 it calls e; progress 0 goes straight to super.
 */
package app.ads;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adsmogo.adview.AdsMogoWebView;

public final class AdsProgressChromeClient extends WebChromeClient {
	private AdsMogoWebView webView;

	public AdsProgressChromeClient(AdsMogoWebView web) {
		this.webView = web;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		if(newProgress > 0) {
			this.webView.b.a(newProgress);
			if(newProgress < 100) {
				if(!this.webView.c) {
					AdsMogoWebView.l(this.webView);
				}
			} else {
				AdsMogoWebView.e(this.webView);
			}
		}

		super.onProgressChanged(view, newProgress);
	}
}
