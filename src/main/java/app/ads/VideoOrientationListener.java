/*
 * Orientation listener that ignores the raw angle and compares the configuration orientation with
 * the player's lastOrientation. It calls onOrientationChange only when the two differ, storing the
 * new value first.
 */
package app.ads;

import android.content.Context;
import android.view.OrientationEventListener;

import com.adsmogo.ycm.android.ads.views.AdVideoDialogPlayer;

public final class VideoOrientationListener extends OrientationEventListener {

	private AdVideoDialogPlayer player;
	
	
	public VideoOrientationListener(AdVideoDialogPlayer player, Context context){
		super(context);
		this.player = player;
		
	}
	
	@Override
	public final void onOrientationChanged(int rotation) {
		int orientation = player.mContext.getResources().getConfiguration().orientation;
		if (orientation != player.lastOrientation) {
			synchronized(this){
				player.lastOrientation = orientation;
				player.onOrientationChange(orientation);
			}
		}
	}
}
