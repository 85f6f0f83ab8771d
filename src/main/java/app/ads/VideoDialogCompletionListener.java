/*
 * Adds an onCompletion entry through LogUtil, then dismisses the dialog when playback ends. The
 * parameter named player is the MediaPlayer, while this.player is the dialog being dismissed.
 */
package app.ads;

import android.media.MediaPlayer;

import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;

public final class VideoDialogCompletionListener implements MediaPlayer.OnCompletionListener {


	private AdVideoDialogPlayer player;
	 
	public VideoDialogCompletionListener(AdVideoDialogPlayer player){
		 this.player = player;
	}
	
	
	@Override
	public final void onCompletion(MediaPlayer player) {
		LogUtil.addLog("onCompletion");
		this.player.dismiss();
	}
}
