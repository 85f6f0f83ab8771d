/*
 * Chrome client for the RM web view that logs the message of each JavaScript alert; the
 * constructor argument is not kept.
 */
package app.ads;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

public final class RmChromeClient extends WebChromeClient
{
    public RmChromeClient(AdsMogoRMWebView paramAdsMogoRMWebView)
    {
    }

    public boolean onJsAlert(WebView paramWebView, String paramString1, String message, JsResult result)
    {
        L.d("AdsMOGO SDK", "RMWebView onJsAlert:" + message);
        // Returning false leaves the alert to WebView's default handling.
        return false;
    }
}
