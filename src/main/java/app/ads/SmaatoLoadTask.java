package app.ads;

import com.adsmogo.adapters.api.SXmXaXaXtXoAdapter;

/**
 * A runnable that passes the stored string to the adapter
 */
final class SmaatoLoadTask implements Runnable {

    private SXmXaXaXtXoAdapter adapter;
    /**
     * html is stored as given. A null value is passed to a() unchanged.
     */
    private String html;

    /**
     * Constructor
     * @param sourceAdapter Unused
     * @param adapter The adapter to call
     * @param html The ad's HTML passed to the adapter
     */
    public SmaatoLoadTask(SXmXaXaXtXoAdapter sourceAdapter, SXmXaXaXtXoAdapter adapter,
                                       final String html) {
        // The first adapter argument is never stored, so this task keeps no reference to it.
        this.adapter = adapter;
        this.html = html;
    }

    @Override
    public final void run() {
    	// Passes the HTML fixed at construction. The call goes to the second constructor
    	// argument, not the first.
    	adapter.a(html);
    }
}
