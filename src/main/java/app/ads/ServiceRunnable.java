package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.a.b;
import com.adsmogo.util.L;

public final class ServiceRunnable implements Runnable {
    private b target;

    /**
     * Only source is kept. The caller and s arguments are ignored.
     */
    public ServiceRunnable(b caller, String s, b source) {
        target = source;
    }

    @Override
    public final void run() {
    	L.i("AdsMOGO SDK", "Runnable call service");
        // Null field means nothing runs.
        if (target.b != null) {
        	target.b.a();
        }
    }
}
