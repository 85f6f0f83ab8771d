/*
 * Touch listener that calls the wrapped adapter's b() on each ACTION_DOWN and ignores every other
 * action.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class AdTouchListener implements View.OnTouchListener {
	private PublicCustomAdapter adapter;

	public AdTouchListener(PublicCustomAdapter customadapter) {
		this.adapter = customadapter;
	}

	public final boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed for the view.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.adapter.b();
		}
		return false;
	}
	
}
