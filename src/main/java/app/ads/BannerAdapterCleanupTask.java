/*
 * Finishes an adapter held only weakly and clears its cache, if it is still reachable. It then
 * drops the reference, so a second run does nothing.
 */
package app.ads;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.AdsMogoCore;

import java.lang.ref.WeakReference;

public final class BannerAdapterCleanupTask implements Runnable {

	private WeakReference adapterRef;
	
	public BannerAdapterCleanupTask(AdsMogoCore core,
			WeakReference adapterRef) {
		super();
		this.adapterRef = adapterRef;
	}

	@Override
	public final void run() {
		if(adapterRef != null){
			AdsMogoAdapter adapter = (AdsMogoAdapter) adapterRef.get();
			if (adapter != null) {
				adapter.finish();
				adapter.clearCache();
			}
			adapterRef.clear();
			adapterRef = null;
		}
	}
}
