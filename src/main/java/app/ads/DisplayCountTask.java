/*
 * Runnable that reports the adapter's display counts on a separate DisplayCountReportThread when c
 * holds a non-empty list. It then always calls the adapter's static a with true and the value of
 * e.
 */
package app.ads;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;

public final class DisplayCountTask implements Runnable {
    private BeiJingMobileApiAdapter adapter;

    public DisplayCountTask(BeiJingMobileApiAdapter beiJingMobileApiAdapter) {
        this.adapter = beiJingMobileApiAdapter;
    }

    public final void run() {
        // A null c result or an empty list skips the report. Note that c is read up to three times
        // here.
        if (!(BeiJingMobileApiAdapter.c(this.adapter) == null || BeiJingMobileApiAdapter.c(this.adapter).getDisplay_count().size() <= 0)) {
            new DisplayCountReportThread(this.adapter, BeiJingMobileApiAdapter.c(this.adapter).getDisplay_count()).start();
        }
        BeiJingMobileApiAdapter.a(this.adapter, true, BeiJingMobileApiAdapter.e(this.adapter));
    }
}
