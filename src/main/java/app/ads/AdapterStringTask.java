package app.ads;

import com.adsmogo.adapters.api.FXrXaXcXtXaXlAdapter;

/**
 * Calls a(latlng) on whichever thread runs this task. latlng is passed through unchanged.
 */
public final class AdapterStringTask implements Runnable {
	private FXrXaXcXtXaXlAdapter adapter;
	private String latlng;

	public AdapterStringTask(FXrXaXcXtXaXlAdapter adapter, String latlng) {
		this.adapter = adapter;
		this.latlng = latlng;
	}

	@Override
	public void run() {
		this.adapter.a(this.latlng);
	}
}
