package app.ads;

import com.adsmogo.adapters.api.LeadboltAdapter;

/**
 * Runnable that passes the stored tag to the adapter's a on the thread that runs it.
 */
final class LeadboltRunnable implements Runnable
{
    private LeadboltAdapter adapter;
    private String tag;
    
    public LeadboltRunnable(LeadboltAdapter adapter, String tag)
    {
        this.adapter = adapter;
        this.tag = tag;
    }
    
    @Override
    public final void run()
    {
        LeadboltAdapter.a(adapter, tag);
    }
}
