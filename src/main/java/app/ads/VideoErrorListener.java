/*
 * Playback-error handler for a PublicCustomInterstitialAdapter. It reports false through
 * sendInterstitialRequestResult, empties the view obtained from g, hides whatever a and b return
 * when they are non-null, and starts a DeleteVideoThread to remove the local file.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;
import com.adsmogo.util.L;

public final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	
	PublicCustomInterstitialAdapter adapter;
	
	public VideoErrorListener(PublicCustomInterstitialAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	/**
	 * 视频播放出错
	 */
	 @Override
	 public final boolean onError(MediaPlayer mp, int what, int extra) {
		 
		 L.e("AdsMOGO SDK", "Can not play video");
		 adapter.sendInterstitialRequestResult(false);

		 PublicCustomInterstitialAdapter.g(adapter).getView().removeAllViews();
		 PublicCustomInterstitialAdapter.a(adapter, false);

		 if (PublicCustomInterstitialAdapter.a(adapter) != null)
		 {
			PublicCustomInterstitialAdapter.a(adapter).setVisibility(View.GONE);
		 }

		 if (PublicCustomInterstitialAdapter.b(adapter) != null)
		 {
			PublicCustomInterstitialAdapter.b(adapter).setVisibility(View.GONE);
			PublicCustomInterstitialAdapter.a(adapter, null);
		 }
			
		//delete local video

		 new DeleteVideoThread(this).start();

		// Returning true marks the error as handled, so MediaPlayer does not go on to call its
		// completion listener.
		return true;
	 }
	 
	
}
