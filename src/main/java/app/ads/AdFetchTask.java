/*
 * Runnable that keeps the config layout only through a weak reference, then on run builds an
 * AdsMogoConfigSource around it and calls refreshConfig.
 */
package app.ads;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSource;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

import java.lang.ref.WeakReference;

final class AdFetchTask implements Runnable {
    private WeakReference configRef;

    public AdFetchTask(AdsMogoLayout adsMogoLayout, AdsMogoLayout configLayout) {
        this.configRef = new WeakReference<AdsMogoConfigInterface>(configLayout);
    }

    @Override
    public final void run() {
        // If the layout has been collected, get() yields null and that null is what the config
        // source receives.
        new AdsMogoConfigSource((AdsMogoConfigInterface) configRef.get()).refreshConfig();
    }
}
