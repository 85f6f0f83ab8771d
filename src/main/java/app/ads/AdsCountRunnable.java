/*
 * Reports one impression for a ration on whatever thread runs it, holding the ad layout only
 * weakly so that a pending task does not keep the layout alive.
 */
package app.ads;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.count.CountReporter;
import com.adsmogo.model.obj.Ration;

import java.lang.ref.WeakReference;

public final class AdsCountRunnable implements Runnable {
	private WeakReference layoutRef;
	private Ration ration;

	public AdsCountRunnable(AdsMogoCore core, AdsMogoLayout layout, Ration ration) {
		this.layoutRef = new WeakReference(layout);
		this.ration = ration;
	}

	public final void run() {
		AdsMogoLayout layout = (AdsMogoLayout) this.layoutRef.get();
		// The layout has been garbage-collected, so there is nothing to count and the task ends.
		if (layout == null)
			return;
		CountReporter.countImpression(layout, ration);
	}
}
