package app.ads;

import android.content.DialogInterface;

/**
 * The "OK" of the prompt shown when no play link was found: closes the prompt.
 */
final class PlayErrorOkListener implements DialogInterface.OnClickListener {
    final WebPlayerView owner;

    PlayErrorOkListener(WebPlayerView webPlayerView) {
        this.owner = webPlayerView;
    }

    /**
     * Any button index closes the prompt; the owner is not touched.
     */
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
