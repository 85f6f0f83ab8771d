/*
 * Runnable holding an adapter and an HTML string; run passes both to the adapter's static b
 * method, so that call can be posted to a thread or handler.
 */
package app.ads;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;

final class BeiJingLoadTask
        implements Runnable
{
    private BeiJingMobileApiAdapter adapter;
    private String html;

    public BeiJingLoadTask(BeiJingMobileApiAdapter adapter, String html)
    {
        this.adapter = adapter;
        this.html = html;
    }

    public final void run() {
        BeiJingMobileApiAdapter.b(this.adapter, this.html);
    }
}
