/*
 * Reads the dialog's mAdOnTouchListener at touch time, so a listener set later is picked up.
 * Without one it returns false, and the event stays unconsumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.ycm.android.ads.views.ItstDialog;

/**
 * Forwards touches to the dialog's ad touch listener.
 */
public final class TouchForwarder implements View.OnTouchListener {

	private ItstDialog dialog;
	
	public TouchForwarder(ItstDialog dialog) {
		this.dialog = dialog;
	}

    public final boolean onTouch(View v, MotionEvent event) {
        if (dialog.mAdOnTouchListener != null) {
            return dialog.mAdOnTouchListener.onTouch(v, event);
        }

        return false;
    }
}
