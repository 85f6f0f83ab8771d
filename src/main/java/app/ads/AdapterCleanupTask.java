/*
 * Runnable that finishes a still-reachable ad adapter and clears its cache, then clears the weak
 * reference in any case.
 */
package app.ads;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.interstitial.AdsMogoInterstitialCore;

import java.lang.ref.WeakReference;

public final class AdapterCleanupTask implements Runnable {
    private final WeakReference adapterRef;

    public AdapterCleanupTask(AdsMogoInterstitialCore core, WeakReference adapterRef) {
        this.adapterRef = adapterRef;
    }

    @Override
    public final void run() {
        if (adapterRef != null) {
            AdsMogoAdapter adapter = (AdsMogoAdapter) adapterRef.get();
            if (adapter != null) {
                adapter.finish();
                adapter.clearCache();
            }
            // Once cleared, get() returns null, so running the task again does nothing.
            adapterRef.clear();
        }
    }
}
