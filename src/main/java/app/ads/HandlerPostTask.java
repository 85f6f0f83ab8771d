/*
 * Runnable that moves work onto the handler obtained through the source adapter's b. It posts a
 * SmaatoLoadTask that carries both adapters and the HTML.
 */
package app.ads;

import android.os.Handler;

import com.adsmogo.adapters.api.SXmXaXaXtXoAdapter;

final class HandlerPostTask implements Runnable {
    private SXmXaXaXtXoAdapter sourceAdapter;
    private String html;
    private SXmXaXaXtXoAdapter targetAdapter;

    public HandlerPostTask(SXmXaXaXtXoAdapter sourceAdapter, SXmXaXaXtXoAdapter targetAdapter, String html) {
        this.sourceAdapter = sourceAdapter;
        this.targetAdapter = targetAdapter;
        this.html = html;
    }

    public final void run() {
        Handler handler = SXmXaXaXtXoAdapter.b(this.sourceAdapter).getHandler();
        // With no handler the HTML is dropped silently and no load task is posted.
        if (handler != null) {
            handler.post(new SmaatoLoadTask(this.sourceAdapter, this.targetAdapter, this.html));
        }
    }
}
