/*
 * Ties playback to the surface's lifetime. A new surface calls play with its holder when the
 * MediaPlayer exists and is not playing. A destroyed surface saves the current position in mSeek
 * and stops playback, and VideoDialogPreparedListener later resumes from that position.
 */
package app.ads;

import android.view.SurfaceHolder;

import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback 
{

	 private AdVideoDialogPlayer player;
	 
	 public VideoSurfaceCallback(AdVideoDialogPlayer player){
			this.player = player;
			
		}
	 
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	
	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (player.mediaPlayer != null && !player.mediaPlayer.isPlaying())
			player.play(holder); //需要启动视频
	}

	
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (player.mediaPlayer != null && player.mediaPlayer.isPlaying()) {
			//保持数值
			player.mSeek = player.mediaPlayer.getCurrentPosition();
			player.mediaPlayer.stop();
		}
	}
}
