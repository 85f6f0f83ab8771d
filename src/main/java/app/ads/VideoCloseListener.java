/*
 * Click listener that closes the AdVideoDialogPlayer, dismissing it only while it is showing, so a
 * click after it is gone does nothing.
 */
package app.ads;

import android.view.View;

import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;

public final class VideoCloseListener implements android.view.View.OnClickListener {

	 private AdVideoDialogPlayer player;
	 
	 public VideoCloseListener(AdVideoDialogPlayer player){
		 this.player = player;
	 }
	
	@Override
	public final void onClick(View v)
	{
		if (player.isShowing()) {
			player.dismiss();
		}
	}
	
	

}
