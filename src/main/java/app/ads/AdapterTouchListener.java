/*
 * Touch listener that, on each finger-down event, calls AXdXwXoApiAdapter.d with the adapter held
 * by the WebViewLoader.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.AXdXwXoApiAdapter;

final class AdapterTouchListener implements View.OnTouchListener {
	private WebViewLoader adapterHolder;

	AdapterTouchListener(final WebViewLoader holder) {
		this.adapterHolder = holder;
	}

	public final boolean onTouch(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			AXdXwXoApiAdapter.d(adapterHolder.adapter);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch in its
		// usual way.
		return false;
	}
}
