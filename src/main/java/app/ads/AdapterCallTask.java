/*
 * Runnable that keeps an adapter and an HTML string and, when run, hands the string to the
 * adapter's a method on the running thread.
 */
package app.ads;

import com.adsmogo.adapters.api.AXdXuXuAdapter;

public final class AdapterCallTask implements Runnable{

    private AXdXuXuAdapter adapter;
    private String html;
    
    public AdapterCallTask (AXdXuXuAdapter adapter,String html) {
        this.adapter=adapter;
    	this.html = html;
    }
    
    @Override
    public final void run() {
    	adapter.a(html);
    }
}
