package app.ads;

import android.app.Activity;
import android.view.View;

import com.hkst.babaxiong.MainActivity;

final class NoVideoTipClickListener implements android.view.View.OnClickListener
{

    final VideoLibraryView owner;

    NoVideoTipClickListener(VideoLibraryView controller)
    {
        owner = controller;
    }

	/**
	 * Opens the online catalogue (the main screen's "all videos" button) only when the
	 * "BBXBAOBAOMODEL" preference is false or absent.
	 */
	public final void onClick(View view)
	{
		Boolean model = MainActivity.context.getSharedPreferences("USER", Activity.MODE_PRIVATE).getBoolean("BBXBAOBAOMODEL", false);
		if (!model) {
			// MainScreenView.instance must be set here, which holds from its constructor until
			// onDestroy.
			MainScreenView.instance.allStoryButton.performClick();
		}
	}
}
