/*
 * Runnable that calls the static AdsMogoLayout.c on the layout given at construction.
 */
package app.ads;

import com.adsmogo.adview.AdsMogoLayout;

final class ConfigFetchTask implements Runnable {
    private AdsMogoLayout layout;

    ConfigFetchTask(AdsMogoLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {
        AdsMogoLayout.c(layout);
    }
}
