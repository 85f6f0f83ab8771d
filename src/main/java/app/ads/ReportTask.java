/*
 * Runnable that, when run, passes the key and value given to its constructor to the static
 * PublicCustomInterstitialAdapter.a, so that call happens on whichever thread executes it.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

public final class ReportTask implements Runnable {
    private PublicCustomInterstitialAdapter adapter;
    private String key;
    private String value;

    public ReportTask(PublicCustomInterstitialAdapter adapter, String key, String value) {
        this.adapter = adapter;
        this.key = key;
        this.value = value;
    }

    @Override
    public final void run() {
        PublicCustomInterstitialAdapter.a(this.key, this.value);

    }
}
