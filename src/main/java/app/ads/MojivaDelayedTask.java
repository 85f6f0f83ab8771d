package app.ads;

import com.adsmogo.adapters.api.MojivaAdapter;

/**
 * Defers a(adapter, text) until the runnable runs, using the string given at construction.
 */
final class MojivaDelayedTask implements Runnable {
    private MojivaAdapter adapter;
    private String text;

    @Override
    public final void run() {
        MojivaAdapter.a(this.adapter, this.text);
    }

    public MojivaDelayedTask(MojivaAdapter adapter, String xhtmlString) {
        this.adapter = adapter;
        this.text = xhtmlString;
    }
}
