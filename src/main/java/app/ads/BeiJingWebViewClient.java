/*
 * Web view client for the adapter's ad page that takes over every link the page tries to open. It
 * returns true for each URL, so the web view never navigates by itself. It calls the adapter's a
 * only when c yields a value whose ad type is not 3.
 */
package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;

public final class BeiJingWebViewClient extends WebViewClient {
    private BeiJingMobileApiAdapter adapter;

    private BeiJingWebViewClient(BeiJingMobileApiAdapter beiJingMobileApiAdapter) {
        this.adapter = beiJingMobileApiAdapter;
    }

    /**
     * The byte parameter is ignored; this public constructor only forwards to the private one.
     */
    public BeiJingWebViewClient(BeiJingMobileApiAdapter beiJingMobileApiAdapter, byte b) {
        this(beiJingMobileApiAdapter);
    }

    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, String str) {
        if (!(BeiJingMobileApiAdapter.c(this.adapter) == null || BeiJingMobileApiAdapter.c(this.adapter).getAd_type() == 3)) {
            this.adapter.a();
        }
        // Returning true keeps the web view on the current page whichever branch ran above.
        return true;
    }
}
