/*
 * Starts playback for an AdVideoDialogPlayer once its MediaPlayer reports non-zero video
 * dimensions, then hides the cache view and resumes from a saved position.
 */
package app.ads;

import android.media.MediaPlayer;
import android.view.View;

import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;

public final class VideoDialogPreparedListener implements MediaPlayer.OnPreparedListener {

	 private AdVideoDialogPlayer player;
	
	public VideoDialogPreparedListener(AdVideoDialogPlayer player){
		 this.player = player;
	}
	 
	
	@Override
	public final void onPrepared(MediaPlayer mediaPlayer) {
		if (player.mediaPlayer != null) {
			int width = player.mediaPlayer.getVideoWidth();
			int height = player.mediaPlayer.getVideoHeight();
			// A zero width or height leaves playback unstarted and the cache view shown.
			if ((height != 0) && (width != 0)) {
				LogUtil.addLog("开始播放 mSeek = " + player.mSeek);
				mediaPlayer.start();
				player.cacheView.setVisibility(View.GONE);
				// mSeek is set by VideoSurfaceCallback when the surface is destroyed; seeking
				// happens only after start.
				if (player.mSeek > 0)// 从之前保存的位置继续播放
					mediaPlayer.seekTo(player.mSeek);
			}
		}
	}
}
