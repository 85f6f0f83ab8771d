/*
 * Runnable that, when run, passes its stored adapter and HTML string to the static APIAdapter.b
 * call on whatever thread runs it.
 */
package app.ads;

import com.adsmogo.adapters.api.APIAdapter;

final class APIAdapterTask implements Runnable{

    private APIAdapter adapter;
    private String html;
    
    public APIAdapterTask (APIAdapter adapter, String html) {
    	this.adapter=adapter;
    	this.html = html;
    }
    
    @Override
    public final void run() {
    	APIAdapter.b(adapter, html);
    }

}
