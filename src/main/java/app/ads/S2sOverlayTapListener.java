/*
 * Handles touches on the overlay of an S2S ad. On finger-down it sets the ration's cc to "/1?",
 * passes the adapter's pending URL to c, hides the overlay and shows the close button. It consumes
 * every event.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;

public final class S2sOverlayTapListener  implements View.OnTouchListener {
	private AdsMogoS2sAdapter adapter;
	public S2sOverlayTapListener(AdsMogoS2sAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
    public boolean onTouch(View v, MotionEvent event) {
		
		
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			adapter.getRation().cc = "/1?";
			
			AdsMogoS2sAdapter.c(adapter, AdsMogoS2sAdapter.pendingUrl(adapter));
			AdsMogoS2sAdapter.overlay(adapter).setVisibility(View.GONE);
			AdsMogoS2sAdapter.c(adapter).setCloseButtonVisibility(View.VISIBLE);
		}
		return true;
    }
}
