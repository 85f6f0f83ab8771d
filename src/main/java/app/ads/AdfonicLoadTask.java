/*
 * Keeps an AXdXfXoXnXiXcAdapter and an HTML string, and running it passes the string to the
 * adapter's a method.
 */
package app.ads;

import com.adsmogo.adapters.api.AXdXfXoXnXiXcAdapter;

final class AdfonicLoadTask implements Runnable {
	private AXdXfXoXnXiXcAdapter adapter;
	private String html;

	public AdfonicLoadTask(AXdXfXoXnXiXcAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	public final void run() {
		adapter.a(html);
	}
}
