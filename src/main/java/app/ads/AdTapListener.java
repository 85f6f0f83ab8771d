package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class AdTapListener implements View.OnTouchListener {
	private PublicCustomAdapter adapter;

	public AdTapListener(PublicCustomAdapter customadapter) {
		this.adapter = customadapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the event unconsumed, so the view still
		// gets it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			this.adapter.b();
		}
		return false;
	}
	
}
