/*
 * Runnable that, when run, passes the stored adapter and the key of its ration to the static
 * AXdXwXoApiAdapter.a.
 */
package app.ads;

import com.adsmogo.adapters.api.AXdXwXoApiAdapter;
import com.adsmogo.model.obj.Ration;

public final class AdKeyRequestTask implements Runnable {
	private AXdXwXoApiAdapter adapter;
	private Ration ration;

	public AdKeyRequestTask(final AXdXwXoApiAdapter api,
			final Ration ration) {
		this.adapter = api;
		this.ration = ration;
	}

	public final void run() {
		AXdXwXoApiAdapter.a(adapter, ration.key);
	}
}
