package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;

/**
 * Runnable that calls the adapter's askNextNetwork on whichever thread runs it.
 */
final class S2sNextNetworkTask implements Runnable
{
    private AdsMogoS2sAdapter adapter;
	
	S2sNextNetworkTask(AdsMogoS2sAdapter adsMogoS2sAdapter)
    {
        adapter = adsMogoS2sAdapter;
    }

    @Override
    public final void run()
    {
        // The stored adapter is passed to the static askNextNetwork unchecked.
        AdsMogoS2sAdapter.askNextNetwork(adapter);
    }
}
