package app.ads;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final WebPlayerView owner;

    DismissClickListener(WebPlayerView webPlayerView) {
        this.owner = webPlayerView;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
