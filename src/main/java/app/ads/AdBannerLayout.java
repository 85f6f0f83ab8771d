/*
 * Resizes and recenters an ad banner whenever this layout's size changes, using the anchor
 * container's current dimensions. Each size change builds centered params from the anchor's size.
 * For ad types 2 and 16 it also prepares the button's position params once. It then creates or
 * detaches adsLayout.c and adds it back to adsLayout.e. Finally it posts a LayoutUpdater to
 * adsLayout.handler so the container applies the new params later. Fields of the AdsMogoLayout are
 * read and written directly, so this class and LayoutUpdater share that state.
 */
package app.ads;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;

/**
 * 
* Description: 控制广告的大小，实时更新广告大小 <br> 
*
 */
public final class AdBannerLayout extends RelativeLayout {

	private final Activity activity;
	private final RelativeLayout container;
	private final ViewGroup anchor;
	AdsMogoLayout adsLayout;

	/**
	 * context goes to the superclass, while activity is kept separately and is used to create the
	 * button.
	 */
	public AdBannerLayout(AdsMogoLayout adsLayout, Activity context, ViewGroup adsMogoLayoutContainer,
			Activity activity, RelativeLayout container) {
		super(context);
		this.adsLayout = adsLayout;
		this.anchor = adsMogoLayoutContainer;
		this.activity = activity;
		this.container = container;
	}

	@Override
	protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
		try {
			// Falls back to the measured size when the laid-out width is at most 100 or the height
			// at most 20, for example before layout, when getWidth() returns 0.
			int width = anchor.getWidth();
			int height = anchor.getHeight();
			if (width <= 100 || height <= 20) {
				width = anchor.getMeasuredWidth();
				height = anchor.getMeasuredHeight();
			}

			// If the size is still that small, nothing changes and the button is not re-added.
			if (width <= 100 || height <= 20)
				return;

			LayoutParams params = new LayoutParams(width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

			// These params are built only once and reused on later size changes. Type 2 centers
			// the button vertically at the right edge with a 10-pixel right margin; type 16 pins
			// it to the top-right with no margins.
			if (adsLayout.d_2 == null) {
				if ((adsLayout.configCenter.getAdType()) == 2){
					Bitmap resBitmap = adsLayout.b.getBitmap();
					adsLayout.d_2 = new LayoutParams(resBitmap.getWidth(),
							resBitmap.getHeight());
					adsLayout.d_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					adsLayout.d_2.addRule(RelativeLayout.CENTER_VERTICAL);
					adsLayout.d_2.setMargins(0, 0, 10, 0);
				} else if ((adsLayout.configCenter.getAdType()) == 16){
					Bitmap resBitmap = adsLayout.b.getBitmap();
					adsLayout.d_2 = new LayoutParams(resBitmap.getWidth(),
							resBitmap.getHeight());
					adsLayout.d_2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
					adsLayout.d_2.setMargins(0, 0, 0, 0);
				}

			}

			if (adsLayout.c == null) {
				adsLayout.c = null;
				adsLayout.c = new Button(activity);
				adsLayout.c.setBackgroundDrawable(adsLayout.b);
				adsLayout.c.setVisibility(adsLayout.closeVisibility);
			} else {
				// The button is detached by clearing its parent, since addView below throws if the
				// view already has a parent.
				ViewParent viewParent = adsLayout.c.getParent();
				if (viewParent != null)
					((RelativeLayout) viewParent).removeAllViews();
			}

			// When the ad type is neither 2 nor 16, d_2 stays null here and the button keeps its own size.
			adsLayout.e.addView(adsLayout.c, adsLayout.d_2 != null ? adsLayout.d_2
					: new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// Posting defers the container update to the handler's thread instead of changing
			// layout from inside onSizeChanged.
			adsLayout.handler.post(new LayoutUpdater(this, container, params));

		} catch (Exception e) {
			// Any exception, such as a null anchor, is only printed and the size change is
			// otherwise ignored.
			e.printStackTrace();
		}
	}
}
