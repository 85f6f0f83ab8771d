package app.ads;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.audiance.AudienceReport;

public final class LayoutTaskRunner implements Runnable {
    private AdsMogoLayout layout;

    /**
     * The first argument is unused; only the second layout is kept and passed to AudienceReport.
     */
    public LayoutTaskRunner(AdsMogoLayout adsMogoLayout, AdsMogoLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void run() {
        new AudienceReport(this.layout).send();
    }
}
