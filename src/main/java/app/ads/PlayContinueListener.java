/*
 * Continue button of the confirmation dialog that PlayWebViewClient shows when isMobileOnly is
 * true. It dismisses the dialog and plays the server URL through the main activity with the flag
 * false.
 */
package app.ads;

import android.content.DialogInterface;

import com.hkst.babaxiong.MainActivity;

final class PlayContinueListener implements DialogInterface.OnClickListener {
    final WebPlayerView owner;
    private final String playUrl;

    PlayContinueListener(WebPlayerView webPlayerView, String str) {
        this.owner = webPlayerView;
        this.playUrl = str;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        MainActivity.instance.playVideo(this.playUrl, false);
    }
}
