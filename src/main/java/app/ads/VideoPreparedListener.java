/*
 * Once the player is prepared and A(webView) is true, calls a() on the view, starts a thread that
 * sends the video result after a one-second delay, and then calls b(webView, false).
 */
package app.ads;

import android.media.MediaPlayer;

import com.adsmogo.adview.AdsMogoWebView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	AdsMogoWebView webView;

	public VideoPreparedListener(AdsMogoWebView view) {
		webView = view;
	}

	public final void onPrepared(MediaPlayer mediaPlayer) {
		if (AdsMogoWebView.A(this.webView)) {
			this.webView.a();
			new Thread(new VideoResultDelayRunnable(this)).start();
			AdsMogoWebView.b(this.webView, false);
		}

	}


}
