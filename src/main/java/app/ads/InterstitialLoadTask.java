/*
 * Runnable that, when run, calls the static LXmXMXoXbInterstitialAPIAdapter.b with its stored
 * adapter and data string, on whatever thread runs the task.
 */
package app.ads;

import com.adsmogo.adapters.api.LXmXMXoXbInterstitialAPIAdapter;

public final class InterstitialLoadTask implements Runnable{

    private LXmXMXoXbInterstitialAPIAdapter adapter;
    private String data;
    
    public InterstitialLoadTask (LXmXMXoXbInterstitialAPIAdapter adapter, String s) {
    	this.adapter=adapter;
    	data = s;
    }
    
    @Override
    public final void run() {
    	LXmXMXoXbInterstitialAPIAdapter.b(adapter, data);
    }
}
