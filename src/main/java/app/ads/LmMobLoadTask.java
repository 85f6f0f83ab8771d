package app.ads;

import com.adsmogo.adapters.api.LXmXMXoXbAPIAdapter;

/** Shows the HTML of an LXmXMXoXbAPIAdapter ad on the thread that runs it (the layout's handler). */
final class LmMobLoadTask implements Runnable {
	private LXmXMXoXbAPIAdapter adapter;
	private String html;

	/**
	 * Only stores the values; b is not called until run.
	 */
	LmMobLoadTask(LXmXMXoXbAPIAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		LXmXMXoXbAPIAdapter.b(adapter, html);
	}
}
