package app.ads;

import com.adsmogo.adapters.api.AnMobAPIAdapter;

/**
 * Posted by AnMobRequestTask; runs adapter2.a() on the handler's thread.
 */
final class AnMobLoadTask implements Runnable {
	private AnMobAPIAdapter adapter2;

	/**
	 * Only adapter2 is kept; the first argument is not stored.
	 */
	public AnMobLoadTask(AnMobAPIAdapter adapter, AnMobAPIAdapter adapter2) {
		this.adapter2 = adapter2;
	}

	@Override
	public final void run() {
		adapter2.a();
	}
}
