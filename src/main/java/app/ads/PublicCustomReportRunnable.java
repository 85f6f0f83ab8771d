/*
 * Runs adapter.a with the stored url on whichever thread executes this runnable.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class PublicCustomReportRunnable implements Runnable {
	private String url;
	private PublicCustomAdapter adapter;

	public PublicCustomReportRunnable(PublicCustomAdapter adapter, String url) {
		this.url = url;
		this.adapter = adapter;
	}

	public final void run() {
		this.adapter.a(this.url);
	}
}
