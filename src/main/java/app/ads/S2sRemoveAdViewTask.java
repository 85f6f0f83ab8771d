/*
 * Runnable that logs and removes the given ad view from host.d, doing nothing when host.d or the
 * view is null.
 */
package app.ads;

import android.view.ViewGroup;

import com.adsmogo.util.L;

final class S2sRemoveAdViewTask implements Runnable {

    private S2sAdapterCore host;
    private ViewGroup adView;

    public S2sRemoveAdViewTask(S2sAdapterCore core, ViewGroup adView) {
        this.host = core;
        this.adView = adView;
    }

    @Override
    public final void run() {
        if (host.d == null)
            return;
        if (host.d != null && adView != null) {
            L.i("AdsMOGO SDK", "RemoveAdView>" + adView);
            host.d.removeView(adView);
        }
    }
}
