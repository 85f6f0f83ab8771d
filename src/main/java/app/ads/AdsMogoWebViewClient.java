/*
 * Hands the ad web view's page events to static hooks on AdsMogoWebView: m runs when a page
 * finishes, and a decides each navigation.
 */
package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adview.AdsMogoWebView;

/**
 * 
 *         webviewclient 控制webview打开方式
 */
public final class AdsMogoWebViewClient extends WebViewClient {
    private AdsMogoWebView adWebView;

    public AdsMogoWebViewClient(AdsMogoWebView webview) {
        super();
        this.adWebView = webview;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        AdsMogoWebView.m(this.adWebView);
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
        int ret;
        // Code 0 returns true so the WebView does not load the URL, 1 returns false so it loads
        // it, and anything else uses the default.
        if ((ret = AdsMogoWebView.a(this.adWebView, url)) == 0) {
            return true;
        } else if (ret == 1) {
            return false;
        }
        return super.shouldOverrideUrlLoading(webview, url);
    }
}
