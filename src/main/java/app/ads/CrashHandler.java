/*
 * Uncaught-exception handler that passes each non-null throwable, with the stored context, to the
 * reporter. It then always chains to the saved default handler if one exists.
 */
package app.ads;

import android.content.Context;

final class CrashHandler implements Thread.UncaughtExceptionHandler {
    Context context;
    /**
     * Nothing here assigns this, so it must be set before a non-null exception arrives.
     */
    ErrorCallback reporter;

    Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (e == null) {
            AdsLog.warn("MobclickAgent", "Exception is null in handleException");
        } else {
            reporter.onError(this.context, e);
        }

        // Chaining lets the platform's usual crash handling still run after the report.
        if (this.defaultHandler != null) {
            this.defaultHandler.uncaughtException(thread, e);
        }
    }
}
