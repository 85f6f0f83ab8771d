package app.ads;

import android.content.Context;
import android.view.OrientationEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

/**
 * Turns orientation-sensor callbacks into configuration-orientation changes. Each callback reads
 * the current configuration orientation. Only when it differs from webView.lastOrientation is the
 * new value stored and onOrientationChange called. The angle argument is ignored.
 */
public final class WebViewOrientationListener extends OrientationEventListener
{
    private AdWebView webView;

    public WebViewOrientationListener(AdWebView adWebView, Context context)
    {
        super(context);
        webView = adWebView;
    }

    @Override
    public final void onOrientationChanged(int defaultOrientation)
    {
        int newOrientation = webView.context.getResources().getConfiguration().orientation;
        
        if (newOrientation != webView.lastOrientation)
        {
            // Storing the orientation and notifying the web view happen together under this
            // listener's lock.
            synchronized (this)
            {
                webView.lastOrientation = newOrientation;
                webView.onOrientationChange(newOrientation);
            }
        }
    }
}
