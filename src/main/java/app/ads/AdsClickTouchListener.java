/*
 * Counts one interstitial click per touch, on ACTION_DOWN only, through the adapter's
 * sendInterstitialClickCount.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;

public final class AdsClickTouchListener implements View.OnTouchListener {
	private AdsMogoS2sInterstitialAdapter adapter;
	public AdsClickTouchListener(AdsMogoS2sInterstitialAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			adapter.sendInterstitialClickCount();
		}
		// Returning false leaves the event unconsumed, so the view still gets its own click
		// handling.
		return false;
	}
}
