/*
 * Web view client for AdsMogoRMWebView. When a page finishes, it stores the view's size in
 * density-independent units, initializes the view's controller and signals that the ad is ready;
 * on a load error it reports failure to the view's listener. Every link the page navigates to is
 * sent to other apps through intents instead of being loaded in place.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

public final class RmWebViewClient extends WebViewClient
{
    private AdsMogoRMWebView view;

    public RmWebViewClient(AdsMogoRMWebView paramAdsMogoRMWebView)
    {
        this.view = paramAdsMogoRMWebView;
    }

    public void onLoadResource(WebView view, String url)
    {
        L.d("AdsMOGO SDK", "RMWebView onLoadResource:" + url);
        super.onLoadResource(view, url);
    }

    public void onPageFinished(WebView paramWebView, String paramString)
    {
        // Pixel size divided by density, truncated: a 480-pixel height at density 1.5 is stored as
        // 320.
        AdsMogoRMWebView.setContentHeight(this.view, (int)(this.view.getHeight() / AdsMogoRMWebView.density(this.view)));
        AdsMogoRMWebView.setContentWidth(this.view, (int)(this.view.getWidth() / AdsMogoRMWebView.density(this.view)));
        // Both setters must run first, because the controller is initialized with the content size
        // read back from the view.
        AdsMogoRMWebView.controller(this.view).init(AdsMogoRMWebView.density(this.view), AdsMogoRMWebView.contentSize(this.view));
        this.view.onRmAndAdRead(true);
    }

    public void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
    {
        L.d("AdsMOGO SDK", "RMWebview onReceivedError" + paramString1);
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        // The listener may be unset, so failure is reported only when one exists.
        if (AdsMogoRMWebView.listener(this.view) != null)
            AdsMogoRMWebView.listener(this.view).onAdFailure();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Every path returns true, so the web view never navigates itself; the parsed URI serves
        // the generic and fallback intents.
        Uri localUri = Uri.parse(url);
        try
        {
            Intent localIntent;
            // tel: opens the dialer, mailto: gets a view intent, and anything else a generic view
            // intent; NEW_TASK is added because the view's context may not be an activity.
            if (url.startsWith("tel:"))
            {
                localIntent = new Intent("android.intent.action.DIAL", Uri.parse(url));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.view.getContext().startActivity(localIntent);
            }
            else if (url.startsWith("mailto:"))
            {
                localIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.view.getContext().startActivity(localIntent);

            }
            else
            {
                localIntent = new Intent();
                localIntent.setAction("android.intent.action.VIEW");
                localIntent.setData(localUri);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.view.getContext().startActivity(localIntent);
            }
            return true;
        }
        catch (Exception localException1)  {
        // If the first launch throws, for example when no app handles the intent, a plain view
        // intent is tried once more and a second failure is ignored.
        try
            {
                Intent localIntent2;
                localIntent2 = new Intent();
                localIntent2.setAction("android.intent.action.VIEW");
                localIntent2.setData(localUri);
                localIntent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.view.getContext().startActivity(localIntent2);
                return true;
            }
            catch (Exception localException2)
            {
            }
        }return true;
    }
}
