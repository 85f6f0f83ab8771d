/*
 * Relays an interstitial close callback to the controller's own listener, calling onCloseItst()
 * only when the controller has one set.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.conListener.AdItstLaunchListener;
import com.adsmogo.ycm.android.ads.controller.AdItstController;

public final class ItstCloseListener implements AdItstLaunchListener {
    
    private AdItstController controller;
    
    public ItstCloseListener(AdItstController controller) {
        this.controller = controller;
    }

    @Override
    public final void itstClose() {
        // The listener is read when the close happens, so one set after construction is still
        // called.
        if (controller.mControllerListener != null) {
            controller.mControllerListener.onCloseItst();
        }
    }
}
