/*
 * Runnable that passes the ration's key to the adapter's static a on the thread that runs it; the
 * key is read at run time, not when the task is built.
 */
package app.ads;

import com.adsmogo.adapters.api.FXrXaXcXtXaXlAdapter;
import com.adsmogo.model.obj.Ration;

public final class RationKeyTask implements Runnable {
	private FXrXaXcXtXaXlAdapter adapter;
	private Ration ration;

	public RationKeyTask(FXrXaXcXtXaXlAdapter adapter, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	@Override
	public void run() {
		FXrXaXcXtXaXlAdapter.a(this.adapter, this.ration.key);
	}
}
