package app.ads;

import com.adsmogo.adapters.api.APIAdapter;

final class APIAdapterTask implements Runnable{

    private APIAdapter adapter;
    private String data;
    
    public APIAdapterTask (APIAdapter adapter, String s) {
    	this.adapter=adapter;
    	data = s;
    }
    
    @Override
    public final void run() {
    	APIAdapter.b(adapter, data);
    }

}
