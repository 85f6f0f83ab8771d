/*
 * Task that calls request() on its AdItstController only while the controller's isRun flag is set,
 * so a run queued after the flag clears does nothing.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.base.RunContent;
import com.adsmogo.ycm.android.ads.controller.AdItstController;

/**
 *
 * Requests an ad while the controller is running.
 */
public final class RequestRunnable implements RunContent {
    private AdItstController controller;

    public RequestRunnable(AdItstController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (this.controller.isRun) {
            this.controller.request();
        }
    }
}
