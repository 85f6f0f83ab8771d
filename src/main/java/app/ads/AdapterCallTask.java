package app.ads;

import com.adsmogo.adapters.api.AXdXuXuAdapter;

public final class AdapterCallTask implements Runnable{

    private AXdXuXuAdapter adapter;
    private String data;
    
    public AdapterCallTask (AXdXuXuAdapter adapter,String s) {
        this.adapter=adapter;
    	data = s;
    }
    
    @Override
    public final void run() {
    	adapter.a(data);
    }
}
