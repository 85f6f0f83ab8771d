/*
 * Handles banner touches. On finger-down it records the touch position and elapsed display time on
 * the shared banner controller, notifies the controller's listener, and for image creatives opens
 * the ad's click URL.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.ycm.android.ads.conListener.AdOnTouchListener;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;
import com.adsmogo.ycm.android.ads.util.LogUtil;

public final class BannerTouchListener implements AdOnTouchListener {

	private AdBannerController controller;
	public BannerTouchListener(AdBannerController controller)
	{
		this.controller = controller;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LogUtil.addLog("banner ontouch");
		if (event.getAction() == MotionEvent.ACTION_DOWN){						
			controller.pst = event.getX()+","+event.getY();
			controller.dts = String.valueOf(System.currentTimeMillis()-controller.beginShowTime);
			if (controller.mControllerListener != null) {
				controller.mControllerListener.onClickBanner();
			}
			if (controller.mAdMateriadl.getcType().equalsIgnoreCase("img") && controller.mData != null)
			{
				controller.onClickBanner(controller.mData.getClickUrl());
			}
			
		}
		// Returning false leaves the event unconsumed, so the view's own touch and click handling
		// still runs afterwards.
		return false;
	}

}
