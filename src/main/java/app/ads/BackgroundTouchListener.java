/*
 * Touch listener that logs every touch on a background view and consumes it, so the event goes no
 * further.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

public final class BackgroundTouchListener implements View.OnTouchListener {

	public BackgroundTouchListener(AdsMogoRMWebView t)
	{
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		L.i("AdsMOGO SDK", "background touch called");
		return true;
	}

}
