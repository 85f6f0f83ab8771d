package app.ads;

import android.view.View;

/**
 * The player's next button: plays the next video of the playlist, after the last the first.
 */
final class NextClickListener implements View.OnClickListener {
	final VideoAdPlayer owner;

	NextClickListener(VideoAdPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		// Wraps to 0 after the last video; index 4 of 5 goes to 0.
		owner.playAt((owner.currentIndex + 1) % owner.playlist.size());
	}
}
