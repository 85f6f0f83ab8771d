package app.ads;

import android.view.View;

import com.hkst.babaxiong.MainActivity;

/**
 * The player's return button: stops playback and brings back the main screen.
 */
final class ReturnClickListener implements View.OnClickListener {
	final VideoAdPlayer owner;

	ReturnClickListener(VideoAdPlayer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.isStopped = true;
		owner.videoView.stopPlayback();
		owner.hideControls();
		// MainActivity.instance must be set when the button is clicked. currentView and the shown
		// view are kept the same.
		MainActivity.instance.currentView = MainScreenView.instance;
		MainActivity.instance.setContentView(MainScreenView.instance);
	}
}
