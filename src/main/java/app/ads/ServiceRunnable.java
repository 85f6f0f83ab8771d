/*
 * Runnable that logs one line and then calls a() on the b field of the stored link.
 */
package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.a.ExpressCacheConfigLink;
import com.adsmogo.util.L;

public final class ServiceRunnable implements Runnable {
    private ExpressCacheConfigLink target;

    public ServiceRunnable(ExpressCacheConfigLink caller, String s, ExpressCacheConfigLink source) {
        target = source;
    }

    @Override
    public final void run() {
    	L.i("AdsMOGO SDK", "Runnable call service");
        // The null guard lets run execute before b is assigned without throwing.
        if (target.b != null) {
        	target.b.a();
        }
    }
}
