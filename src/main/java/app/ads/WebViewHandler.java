/*
 * Handler that dispatches on msg.what: 0 calls b() on the web view; 1 and 2 call loadSupportSensor
 * or loadSdkInfo on the object from AdsMogoWebView.c when that object is non-null; other values
 * are ignored.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.adview.AdsMogoWebView;

public final class WebViewHandler extends Handler {
    private AdsMogoWebView webView;

    public WebViewHandler(AdsMogoWebView webview) {
        this.webView = webview;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.webView.b();
        } else if (msg.what == 1) { // 获取sensor信息
            if (AdsMogoWebView.c(this.webView) != null) {
                AdsMogoWebView.c(this.webView).loadSupportSensor();
            }
        } else if (msg.what == 2) {
            if (AdsMogoWebView.c(this.webView) != null) {
                AdsMogoWebView.c(this.webView).loadSdkInfo();
            }
        }
    }
}
