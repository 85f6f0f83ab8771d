package app.ads;

import android.view.View;

/**
 * 当按钮被点击时
 *
 *
 */
final class GuoxueTabClickListener implements View.OnClickListener
{
	final VideoLibraryView owner;

    GuoxueTabClickListener(VideoLibraryView controller)
    {
        owner = controller;
    }

	/**
	 * Assumes the clicked view is a TabButton; any other view throws ClassCastException.
	 */
	public final void onClick(View view)
	{
		((TabButton)view).setButtonActivity(true);
		// All three lists are hidden first and guoxueList is shown last, so only it ends up
		// visible.
		owner.erge.setVisibility(View.INVISIBLE);
		owner.gushiList.setVisibility(View.INVISIBLE);
		owner.guoxueList.setVisibility(View.INVISIBLE);
		owner.guoxueList.setVisibility(View.VISIBLE);
	}
}
