package app.ads;

import android.content.DialogInterface;

/**
 * Dismiss listener to dialog
 */
final class DismissListener implements DialogInterface.OnClickListener {
    final WebPlayerView parent;
    /**
     * Any button index dismisses the dialog; the index i is ignored.
     */
    DismissListener(final WebPlayerView owner) {
        parent = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i) {
        dialog.dismiss();
    }
}
