package app.ads;

import android.view.View;

/**
 * The "all videos" button: shows the online catalogue and hides the local library.
 */
final class AllStoryClickListener implements View.OnClickListener {
	final MainScreenView owner;

	AllStoryClickListener(MainScreenView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		((TabButton) v).setButtonActivity(true);
		owner.allStoryPanel.setVisibility(View.VISIBLE);
		// INVISIBLE keeps the panel's layout space.
		owner.storyPanel.setVisibility(View.INVISIBLE);
	}
}
