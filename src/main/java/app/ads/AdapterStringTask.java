package app.ads;

import com.adsmogo.adapters.api.FXrXaXcXtXaXlAdapter;

/**
 * Calls a(html) on whichever thread runs this task. html is passed through unchanged.
 */
public final class AdapterStringTask implements Runnable {
	private FXrXaXcXtXaXlAdapter adapter;
	private String html;

	public AdapterStringTask(FXrXaXcXtXaXlAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public void run() {
		this.adapter.a(this.html);
	}
}
