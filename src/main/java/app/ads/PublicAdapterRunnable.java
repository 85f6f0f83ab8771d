package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;

/**
 * Defers adapter.a(url) to whichever thread runs this runnable.
 */
public final class PublicAdapterRunnable implements Runnable {
	private String url;
	private PublicCustomAdapter adapter;

	public PublicAdapterRunnable(PublicCustomAdapter adapter, String url) {
		this.url = url;
		this.adapter = adapter;
	}

	public final void run() {
		this.adapter.a(this.url);
	}
}
