/*
 * TimerTask that calls requestTimeOut on the adapter when the timer fires, on the timer's thread.
 */
package app.ads;

import com.adsmogo.adapters.AdsMogoAdapter;

import java.util.TimerTask;

public final class RequestTimeoutTask extends TimerTask {
    private AdsMogoAdapter adapter;

    public RequestTimeoutTask(AdsMogoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.requestTimeOut();
    }
}
