package app.ads;

import android.content.Context;

import com.adsmogo.util.L;
import com.adsmogo.util.f;
import com.adsmogo.util.h;

public final class NetworkCheckTask implements Runnable {
    private f checker;
    private h callback;
    private Context context;
    public boolean keepChecking;

    public NetworkCheckTask(f checker, h callback, Context context) {
        this.checker = checker;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            boolean result;
            // poll once a minute until the network is reachable
            for (boolean keepChecking = true; 
                    keepChecking; keepChecking = !result) {
                result = f.a(context);
                L.v( "AdsMOGO SDK" , "networkResult is " + result );
                if (!result) {
                    Thread.sleep(60000L);
                } else {
                    callback.b();
                }
            }
            return;
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "JudgeNetworkRunnable error", e);
            return;
        }
    }
}
