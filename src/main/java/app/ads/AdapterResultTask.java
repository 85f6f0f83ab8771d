package app.ads;

import com.adsmogo.adapters.api.SXmXaXaXtXoAdapter;

/**
 * A runnable that passes the stored string to the adapter
 */
final class AdapterResultTask implements Runnable {

    private SXmXaXaXtXoAdapter adapter;
    private String ration_model;

    /**
     * Constructor
     * @param adsMogoLayout Unused
     * @param adapter The adapter to call
     * @param sdkType The string passed to the adapter
     */
    public AdapterResultTask(SXmXaXaXtXoAdapter adsMogoLayout, SXmXaXaXtXoAdapter adapter,
                                       final String sdkType) {
        this.adapter = adapter;
        ration_model = sdkType;
    }

    @Override
    public final void run() {
    	// Passes the sdkType fixed at construction. The call goes to the second constructor
    	// argument, not the first.
    	adapter.a(ration_model);
    }
}
