/*
 * On touch release it calls ShowInfoDialog.a, then, if ShowInfoDialog.b returns non-null, calls c
 * and then d on that result. It returns false, so no event is consumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adview.ShowInfoDialog;

/**
 * Touch listener for the info dialog; acts on touch release.
 */
public final class InfoDialogTapListener implements android.view.View.OnTouchListener{

	private ShowInfoDialog dialog;
	
	public InfoDialogTapListener (ShowInfoDialog showInfoDialog) {
		this.dialog = showInfoDialog;
	}
	
	@Override
	public final boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {
		    ShowInfoDialog.a( dialog);

			if (ShowInfoDialog.b( dialog) != null) {
				ShowInfoDialog.b( dialog).c();
				ShowInfoDialog.b( dialog).d();
			}
		}

		return false;
	}
}
