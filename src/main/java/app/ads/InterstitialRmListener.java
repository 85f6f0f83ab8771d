/*
 * Receives lifecycle callbacks from an AdsMogoRMWebView and forwards a few of them to a
 * PublicCustomInterstitialAdapter. A failure reports a false request result, a success calls the
 * adapter's f method, and a default close shuts the adapter's dialog for ad type 128. The start,
 * stop and request callbacks only log, and so do the expand and resize ones, which also return
 * false.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;
import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

public final class InterstitialRmListener
        implements AdsMogoRMWebView.AdsMogoRmViewListener
{
    private PublicCustomInterstitialAdapter adapter;

    public InterstitialRmListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
    {
        adapter = paramPublicCustomInterstitialAdapter;
    }

    public void handleRequest(String paramString)
    {
        L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
    }


    public void onAdFailure()
    {
        L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
        // Reports the interstitial request result to the adapter as failed.
        this.adapter.sendInterstitialRequestResult(false);
    }


    public void onAdStart()
    {
        L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
    }

    public void onAdStop()
    {
        L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
    }

    public void onAdSucceed()
    {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onAdSucceed");
        this.adapter.f();
    }

    public boolean onDefaultClose()
    {
        // The dialog is closed only when the ad type is 128 and a dialog exists; the null check
        // stops a close that comes before any dialog is created from throwing.
        if ((PublicCustomInterstitialAdapter.g(this.adapter).getAdType() == 128) && (PublicCustomInterstitialAdapter.dialog(this.adapter) != null))
            PublicCustomInterstitialAdapter.dialog(this.adapter).closeDialog();
        return false;
    }

    public boolean onExpand()
    {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpand");
        return false;
    }

    public boolean onExpandClose()
    {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpandClose");
        return false;
    }

    public boolean onResize()
    {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onResize");
        return false;
    }

    public boolean onResizeClose()
    {
        L.d("AdsMOGO SDK", "publicCustom Rm mogo onResizeClose");
        return false;
    }
}
