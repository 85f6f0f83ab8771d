/*
 * Logs the given view and calls removeView on core.d with it, skipping when core.d or the view is
 * null.
 */
package app.ads;

import android.view.ViewGroup;

import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.util.L;

/**
 * 移除view
 *
 */
public final class RemoveAdViewTask implements Runnable {

	private AdsMogoCore core;

	private ViewGroup resourceView;

	public RemoveAdViewTask(AdsMogoCore core,ViewGroup view) {
		this.core = core;
		resourceView = view;
	}

	public final void run() {
		if (core.d == null) {
			return;
		}
		if (core.d != null && resourceView != null) {
			L.i("AdsMOGO SDK", "RemoveAdView>" + resourceView);
			core.d.removeView(resourceView);
		}

	}
}
