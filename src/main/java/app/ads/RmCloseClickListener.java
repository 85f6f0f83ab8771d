/*
 * Click listener that calls close on the AdsMogoRMWebView it was given, whichever view was
 * clicked.
 */
package app.ads;

import android.view.View;

import com.adsmogo.mriad.view.AdsMogoRMWebView;

public final class RmCloseClickListener
        implements View.OnClickListener
{
    private AdsMogoRMWebView view;

    public RmCloseClickListener(AdsMogoRMWebView paramAdsMogoRMWebView)
    {
        this.view = paramAdsMogoRMWebView;
    }

    @Override
    public final void onClick(View paramView) {
        view.close();
    }
}
