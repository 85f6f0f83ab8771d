package app.ads;

import android.view.View;

/**
 * The "my videos" button: shows the local library and hides the online catalogue.
 */
final class StoryClickListener implements View.OnClickListener {
	final MainScreenView owner;

	StoryClickListener(MainScreenView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		((TabButton) v).setButtonActivity(true);
		owner.storyPanel.setVisibility(View.VISIBLE);
		owner.allStoryPanel.setVisibility(View.INVISIBLE);
	}
}
