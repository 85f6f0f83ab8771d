package app.ads;

import android.view.View;

final class GushiTabClickListener implements View.OnClickListener {
	final VideoLibraryView view;

	GushiTabClickListener(VideoLibraryView controller) {
		this.view = controller;
	}

	/**
	 * Shows only gushiList. The cast holds because this listener is set only on a TabButton.
	 */
	@Override
	public final void onClick(View v) {
		TabButton btn = (TabButton) v;
		btn.setButtonActivity(true);
		
		view.erge.setVisibility(View.INVISIBLE);
		view.gushiList.setVisibility(View.INVISIBLE);
		view.guoxueList.setVisibility(View.INVISIBLE);
		
		view.gushiList.setVisibility(View.VISIBLE);
	}
}
