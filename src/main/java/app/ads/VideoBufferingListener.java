/*
 * Buffering listener that ignores the AdVideoDialogPlayer it is given and takes no action on
 * buffering updates, whatever the percentage.
 */
package app.ads;

import android.media.MediaPlayer;

import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;

public final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

	public VideoBufferingListener(AdVideoDialogPlayer player)
	{

	}
	
	
	@Override
	public final void onBufferingUpdate(MediaPlayer mp, int percent) {
			
	}
}
