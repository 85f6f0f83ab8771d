/*
 * Touch listener for an AdContentView confirmation overlay. On finger-down it checks whether the
 * touch landed on the confirm button, reports confirm or cancel to the banner track listener, and
 * then hides the confirm layout.
 */
package app.ads;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.ycm.android.ads.views.AdContentView;

public final class ConfirmButtonTouchListener implements View.OnTouchListener {
	private AdContentView adContentView;

	public ConfirmButtonTouchListener(final AdContentView view) {
		adContentView = view;
	}

	public final boolean onTouch(final View view, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int[] position = new int[2];
			adContentView.mConfirmButton.getLocationOnScreen(position);
			int x = position[0];
			int y = position[1];
			int right = x + adContentView.mConfirmButton.getWidth();
			int bottom = y + adContentView.mConfirmButton.getHeight();
			// The button's on-screen rectangle is tested against the event's raw screen
			// coordinates, so both use the same frame. For example, a button at (100, 400) sized
			// 200x80 gives right 300 and bottom 480, and Rect.contains accepts x 100 to 299 and y
			// 400 to 479.
			Rect rect = new Rect(x, y, right, bottom);
			if (rect.contains((int) event.getRawX(), (int) event.getRawY())) {
				adContentView.mBannerTrackListener.onBannerAreaClickConfirm();
				if (adContentView.mBannerTouchListener != null) {
					adContentView.mBannerTouchListener.onTouch(view, event);
				}
			} else {
				adContentView.mBannerTrackListener.onBannerAreaClickCancle();
			}
			adContentView.mConfirmLayout.setVisibility(View.GONE);
			adContentView.requestLayout();
		}
		// Returns true for every event, so this listener always consumes touches on the view.
		return true;
	}
}
