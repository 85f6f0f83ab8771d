/*
 * Handles touches on the interstitial controller's view. On a finger-down event it notifies the
 * controller listener and stores the touch position and the time since the ad was shown. For image
 * creatives it also opens the ad's click URL.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.ycm.android.ads.conListener.AdOnTouchListener;
import com.adsmogo.ycm.android.ads.controller.AdItstController;

public final class ItstTouchListener implements AdOnTouchListener {
    private AdItstController controller;

    public ItstTouchListener(AdItstController adItstController) {
        this.controller = adItstController;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.controller.mControllerListener != null) {
                this.controller.mControllerListener.onClickItst();
            }
            // The position is stored as "x,y" text, e.g. "120.5,300.0".
            this.controller.pst = motionEvent.getX() + "," + motionEvent.getY();
            // beginShowTime is stamped by ItstWebLoadListener when loading finishes. For example,
            // a touch 2500 ms later stores "2500".
            this.controller.dts = String.valueOf(System.currentTimeMillis() - this.controller.beginShowTime);
            // Only creatives whose type is "img" (in any case) are opened from this listener.
            if (this.controller.mAdMateriadl.getcType().equalsIgnoreCase("img")) {
                this.controller.onClickItst(this.controller.mData.getClickUrl());
            }
        }
        // Returning false lets the touch continue on to the view.
        return false;
    }
}
