package app.ads;

import com.adsmogo.adapters.api.AXdXfXoXnXiXcAdapter;

final class AdapterActionTask implements Runnable {
	private AXdXfXoXnXiXcAdapter adapter;
	private String message;

	public AdapterActionTask(AXdXfXoXnXiXcAdapter adapter, String message) {
		this.adapter = adapter;
		this.message = message;
	}

	public final void run() {
		adapter.a(message);
	}
}
