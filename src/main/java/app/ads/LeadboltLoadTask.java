package app.ads;

import com.adsmogo.adapters.api.LeadboltAdapter;

/**
 * Runnable that passes the stored HTML to the adapter's a on the thread that runs it.
 */
final class LeadboltLoadTask implements Runnable
{
    private LeadboltAdapter adapter;
    private String html;
    
    /**
     * Only stores both values; the adapter is not called until run.
     */
    public LeadboltLoadTask(LeadboltAdapter adapter, String html)
    {
        this.adapter = adapter;
        this.html = html;
    }
    
    @Override
    public final void run()
    {
        // Uses exactly the adapter and HTML given at construction.
        LeadboltAdapter.a(adapter, html);
    }
}
