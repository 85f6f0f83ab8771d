/*
 * Runnable that checks NetworkChecker.isConnected for the context and, as soon as a check
 * succeeds, calls onNetworkReady once and ends.
 */
package app.ads;

import android.content.Context;

import com.adsmogo.util.L;
import com.adsmogo.util.NetworkChecker;
import com.adsmogo.util.NetworkReadyListener;

public final class NetworkCheckTask implements Runnable {
    private NetworkChecker checker;
    private NetworkReadyListener callback;
    private Context context;
    public boolean keepChecking;

    public NetworkCheckTask(NetworkChecker checker, NetworkReadyListener callback, Context context) {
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
                result = NetworkChecker.isConnected(context);
                L.v( "AdsMOGO SDK" , "networkResult is " + result );
                if (!result) {
                    // Sleeping a full minute between checks blocks this thread, so the task
                    // belongs on a worker thread; an interrupt lands in the catch and ends it
                    // without calling back.
                    Thread.sleep(60000L);
                } else {
                    callback.onNetworkReady();
                }
            }
            return;
        } catch (Exception e) {
            L.e("AdsMOGO SDK", "JudgeNetworkRunnable error", e);
            return;
        }
    }
}
