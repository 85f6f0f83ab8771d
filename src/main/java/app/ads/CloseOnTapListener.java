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
		if (event.getAction() == 0) {
			// cc becomes "/1?" before b runs. 8 hides h as GONE, and 0 makes f's close button
			// VISIBLE.
			this.adapter.getRation().cc = "/1?";
			this.adapter.b();
			PublicCustomAdapter.h(this.adapter).setVisibility(8);
			PublicCustomAdapter.f(this.adapter).setCloseButtonVisibility(0);
		}
		// Returns true, so this listener consumes every touch event it sees.
		return true;
	}
}
