/*
 * Handles the end of interstitial video playback. It removes the adapter registered under the web
 * view's y(...) key from InterstitialAdapterRegistry, records the played seconds and an end flag
 * on its ration, and fires its end and close callbacks. It then stops the player and tears down
 * the view. Removing the entry means a later lookup under the same key finds nothing, so these
 * callbacks fire at most once per registration.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.adview.PlayedVideo;
import com.adsmogo.interstitial.InterstitialAdapterRegistry;

import java.util.HashMap;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener{
	private AdsMogoWebView webView;

	public VideoCompletionListener(AdsMogoWebView view) {
		webView = view;
	}

	public final void onCompletion(MediaPlayer mediaPlayer) {
		InterstitialAdapterRegistry.init();
		HashMap<String, AdsMogoAdapter> hashMap = InterstitialAdapterRegistry.getAdapters();
		AdsMogoAdapter adapter;
		if ((hashMap != null)
				&& (hashMap.containsKey(AdsMogoWebView.y(this.webView)))
				&& ((adapter = hashMap.remove(AdsMogoWebView
						.y(this.webView))) != null)) {
			// The value from getDuration() is divided by 1000 with integer division, so 15999
			// becomes "15".
			adapter.getRation().videoplaytime = ""
					+ AdsMogoWebView.p(this.webView).getDuration() / 1000;
			adapter.getRation().videoend = 1;
			adapter.onInterstitialVideoEndSendResult();
			adapter.onInterstitialVideoSendCloseed();
		}
		// The teardown below runs whether or not an adapter was found.
		mediaPlayer.stop();
		this.webView.finish();
		AdsMogoWebView.a(this.webView, false);
		AdsMogoWebView.r(this.webView).setVisibility(View.GONE);
		if (AdsMogoWebView.z(this.webView) != null) {
			AdsMogoWebView.z(this.webView).setVisibility(View.GONE);
		}
		AdsMogoWebView.p(this.webView).setVisibility(View.GONE);
		AdsMogoWebView.a(this.webView, (PlayedVideo) null);
	}
}
