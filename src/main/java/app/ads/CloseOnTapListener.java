/*
 * Touch listener for the ad overlay: on ACTION_DOWN it calls the adapter's b(), then hides the
 * overlay and shows the close button. Returning true consumes every event, so nothing passes to
 * the view.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class CloseOnTapListener implements View.OnTouchListener {
	private PublicCustomAdapter adapter;

	public CloseOnTapListener(PublicCustomAdapter customadapter) {
		this.adapter = customadapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// cc becomes "/1?" before b runs.
			this.adapter.getRation().cc = "/1?";
			this.adapter.b();
			PublicCustomAdapter.overlay(this.adapter).setVisibility(View.GONE);
			PublicCustomAdapter.f(this.adapter).setCloseButtonVisibility(View.VISIBLE);
		}
		return true;
	}
}
