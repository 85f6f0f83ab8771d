/*
 * Both callbacks ignore their Activity, and the constructor drops its controller and rate, so
 * instances keep no state.
 */
package app.ads;

import android.app.Activity;

import com.adsmogo.ycm.android.ads.controller.AdItstController;
import com.adsmogo.ycm.android.ads.listener.OnActionListener;

/*
 * OnActionListener that does nothing.
 */
public final class EmptyActionListener implements OnActionListener{
	
	public EmptyActionListener(AdItstController adItstController, int ratioRate){
	}
	
	@Override
	public final void OnJSInit(Activity activity) {
		
		
	}
	
	@Override
	public final void OnShare(Activity activity) {
	
	}
}
