/*
 * Flip progress callback: once progress exceeds 0.5 while AdsMogoLayout.g(layout) is true, it
 * calls AdsMogoLayout.a(layout, false) and removes the group view from the layout, if one was
 * given.
 */
package app.ads;

import android.view.ViewGroup;

import com.adsmogo.flip.FlipProgressListener;
import com.adsmogo.adview.AdsMogoLayout;

public final class ProgressRemoveListener implements FlipProgressListener {
	private AdsMogoLayout layout;
	private final ViewGroup groupView;

	public ProgressRemoveListener(AdsMogoLayout adsmogolayout,ViewGroup viewgroup) {
		layout = adsmogolayout;
		groupView = viewgroup;
	}

	public final void a(float f) {
		if (AdsMogoLayout.g(layout) & f > 0.5F) {
			AdsMogoLayout.a(layout, false);
			if (groupView != null) {
				layout.removeView(groupView);
			}
		}
	}
}
