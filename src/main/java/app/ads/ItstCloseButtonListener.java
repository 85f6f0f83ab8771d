/*
 * On click, runs the dialog's dismissRunnable when the dialog has options and a dismiss runnable
 * set. Otherwise the click does nothing.
 */
package app.ads;

import android.view.View;

import com.adsmogo.ycm.android.ads.views.ItstDialog;

/**
 * Dismiss click listener.
 */
public final class ItstCloseButtonListener implements View.OnClickListener {
    
    private ItstDialog dialog;
    
    public ItstCloseButtonListener(ItstDialog dialog) {
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        if ((dialog.mOptions != null) && (dialog.mOptions.dismissRunnable != null)) {
        	dialog.mOptions.dismissRunnable.run();
        }
    }
}
