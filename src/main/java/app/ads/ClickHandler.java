package app.ads;

import android.view.View;

/**
 * 当按钮被点击时
 *
 *
 */
final class ClickHandler implements View.OnClickListener
{
	final ClickController owner;

    ClickHandler(ClickController controller)
    {
        owner = controller;
    }

	/**
	 * Assumes the clicked view is a ButtonView; any other view throws ClassCastException.
	 */
	public final void onClick(View view)
	{
		((ButtonView)view).setButtonActivity(true);
		ClickController.access$500(owner, owner.target);
	}
}
