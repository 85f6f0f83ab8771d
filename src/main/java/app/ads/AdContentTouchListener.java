/*
 * Decides how a press on ad content is handled, acting only on the down event. Material of type
 * ht5, or an ad with no positive size, goes to the content view's banner listener. A sized ad gets
 * a click rectangle from calcBtnClickArea and is passed to onAdTouchEvent.
 */
package app.ads;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.ycm.android.ads.base.AdMaterial;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.views.AdContentView;

public final class AdContentTouchListener implements View.OnTouchListener {
	private AdContentView contentView;
	private final int height;
	private final AdMaterial material;
	private final int width;
	private final int x;
	private final int y;

	public AdContentTouchListener(AdContentView contentView,
			AdMaterial material, int width, int height, int x, int y) {
		this.contentView = contentView;
		this.material = material;
		this.width = width;
		this.height = height;
		this.x = x;
		this.y = y;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Move, up and cancel events return false and are left unconsumed.
		if (event.getAction() != MotionEvent.ACTION_DOWN) {
			return false;
		}
		if (material.getcType().equalsIgnoreCase("ht5")) {
			contentView.mWebView.requestFocus();
			if (contentView.mBannerTouchListener != null) {
				return contentView.mBannerTouchListener.onTouch(view, event);
			} else {
				return false;
			}
		}
		// A width or height of 0 or less leaves no area to compute; for example, width 0 with
		// height 50 is delegated to the banner listener, or returns false if there is none.
		if (width <= 0 || height <= 0) {
			if (contentView.mBannerTouchListener != null) {
				return contentView.mBannerTouchListener.onTouch(view, event);
			} else {
				return false;
			}
		} else {
			Rect rect = contentView.calcBtnClickArea(x, y, width, height);
			LogUtil.addLog("webview onTouch down");
			return contentView.onAdTouchEvent(view, event, rect);
		}
	}
}
