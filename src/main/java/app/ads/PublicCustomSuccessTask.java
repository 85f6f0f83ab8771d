/*
 * Runnable that calls adapter.a with true and the view from PublicCustomAdapter.adView, on
 * whatever thread runs it.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class PublicCustomSuccessTask implements Runnable {
     
    private PublicCustomAdapter adapter;
    
    public PublicCustomSuccessTask (PublicCustomAdapter adapter) {
         this.adapter=adapter;
    }
    
    @Override
    public final void run() {
        adapter.a(true, PublicCustomAdapter.adView(adapter));
    }
}
