package app.ads;

import com.adsmogo.adapters.api.MojivaAdapter;

/**
 * Defers a(adapter, html) until the runnable runs, using the string given at construction.
 */
final class MojivaLoadTask implements Runnable {
    private MojivaAdapter adapter;
    private String html;

    @Override
    public final void run() {
        MojivaAdapter.a(this.adapter, this.html);
    }

    /**
     * Stores the string and adapter; nothing runs until run.
     */
    public MojivaLoadTask(MojivaAdapter adapter, String xhtmlString) {
        this.adapter = adapter;
        this.html = xhtmlString;
    }
}
