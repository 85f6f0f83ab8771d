/*
 * Marks the tapped tab active and leaves only the erge grid visible. The cast holds because
 * setupView sets this listener on a TabButton.
 */
package app.ads;

import android.view.View;

final class ErgeTabClickListener implements View.OnClickListener {
	final VideoLibraryView view;

	ErgeTabClickListener(VideoLibraryView controller) {
		this.view = controller;
	}

	@Override
	public final void onClick(View v) {
		TabButton btn = (TabButton) v;
		btn.setButtonActivity(true);
		
		view.erge.setVisibility(View.INVISIBLE);
		view.gushiList.setVisibility(View.INVISIBLE);
		view.guoxueList.setVisibility(View.INVISIBLE);
		
		view.erge.setVisibility(View.VISIBLE);
	}
}
