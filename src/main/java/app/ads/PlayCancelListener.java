package app.ads;

import android.content.DialogInterface;

/**
 * The "cancel" of the prompt before online play over mobile data: closes the prompt.
 */
final class PlayCancelListener implements DialogInterface.OnClickListener {
    final WebPlayerView parent;
    /**
     * Any button index dismisses the dialog; the index i is ignored.
     */
    PlayCancelListener(final WebPlayerView owner) {
        parent = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int i) {
        // Only dismisses; nothing about playback changes here.
        dialog.dismiss();
    }
}
