/*
 * Completion listener for a PublicCustomInterstitialAdapter video. When playback ends, it stops
 * the player, removes all views under g(adapter), calls the static a with false, hides the views
 * returned by a(adapter) and b(adapter), calls the static a with null, and finally calls the
 * adapter's instance g.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

public final class PublicCustomVideoCompletionListener implements MediaPlayer.OnCompletionListener {
	private PublicCustomInterstitialAdapter adapter;

	public PublicCustomVideoCompletionListener(
			final PublicCustomInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onCompletion(final MediaPlayer mediaPlayer) {
		mediaPlayer.stop();
		PublicCustomInterstitialAdapter.g(adapter)
				.getView().removeAllViews();
		PublicCustomInterstitialAdapter
				.a(adapter, false);
		PublicCustomInterstitialAdapter.a(adapter)
				.setVisibility(View.GONE);
		PublicCustomInterstitialAdapter.b(adapter)
				.setVisibility(View.GONE);
		PublicCustomInterstitialAdapter.a(adapter,
				null);
		adapter.g();
	}
}
