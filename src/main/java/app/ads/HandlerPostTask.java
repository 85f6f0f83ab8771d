package app.ads;

import android.os.Handler;

import com.adsmogo.adapters.api.SXmXaXaXtXoAdapter;

final class HandlerPostTask implements Runnable {
    private SXmXaXaXtXoAdapter sourceAdapter;
    private String log;
    private SXmXaXaXtXoAdapter targetAdapter;

    public HandlerPostTask(SXmXaXaXtXoAdapter sourceAdapter, SXmXaXaXtXoAdapter targetAdapter, String str) {
        this.sourceAdapter = sourceAdapter;
        this.targetAdapter = targetAdapter;
        this.log = str;
    }

    public final void run() {
        Handler handler = SXmXaXaXtXoAdapter.b(this.sourceAdapter).getHandler();
        if (handler != null) {
            handler.post(new AdapterResultTask(this.sourceAdapter, this.targetAdapter, this.log));
        }
    }
}
