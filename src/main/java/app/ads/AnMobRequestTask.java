package app.ads;

import android.os.Handler;

import com.adsmogo.adapters.api.AnMobAPIAdapter;
import com.adsmogo.model.obj.Ration;

/**
 * Asks for the ad, then posts AnMobLoadTask only when b's status is "0" and c gives a non-null
 * object with a handler.
 */
public final class AnMobRequestTask implements Runnable {
	private Ration ration;
	private AnMobAPIAdapter apiAdapter;
	private AnMobAPIAdapter callbackAdapter;

	public AnMobRequestTask(AnMobAPIAdapter apiAdapter, AnMobAPIAdapter callbackAdapter, Ration ration) {
		this.apiAdapter = apiAdapter;
		this.callbackAdapter = callbackAdapter;
		this.ration = ration;
	}

	@Override
	public final void run() {
		AnMobAPIAdapter.a(apiAdapter, ration.key);
		// The status is compared as the string "0" and must not be null, since equals is called on
		// it.
		if ((AnMobAPIAdapter.b(apiAdapter).status.equals("0"))
				&& (AnMobAPIAdapter.c(apiAdapter) != null)) {
			Handler handler = AnMobAPIAdapter.c(apiAdapter).getHandler();
			// With no handler, nothing is posted and the callback never runs.
			if (handler == null)
				return;
			// The load task runs on the thread of that handler, not this one.
			handler.post(new AnMobLoadTask(apiAdapter, this.callbackAdapter));
		}
	}
}
