/*
 * Called when the interstitial web view finishes loading. It notifies the track listener and the
 * controller listener that the ad is showing, then stamps beginShowTime.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.adsmogo.ycm.android.ads.controller.AdItstController;

public final class ItstWebLoadListener implements AdWebViewLoadedListener {
    private AdItstController controller;

    public ItstWebLoadListener(AdItstController adItstController) {
        this.controller = adItstController;
    }

    public final void onWebViewLoadFinished() {
        if (this.controller.mAdItstTrackListener != null) {
            this.controller.mAdItstTrackListener.onItstShow();
        }
        if (this.controller.mControllerListener != null) {
            this.controller.mControllerListener.onDisplayItst();
        }
        // ItstTouchListener subtracts this stamp from the touch time. A touch before any load
        // therefore uses whatever value beginShowTime held before.
        this.controller.beginShowTime = System.currentTimeMillis();
    }
}
