/*
 * Runnable that calls the adapter class's static buildCreative with the stored adapter when
 * executed; the public constructor's byte argument only selects that overload.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;

public final class S2sCreativeBuildTask implements Runnable {

	private AdsMogoS2sAdapter adapter;

	private S2sCreativeBuildTask(AdsMogoS2sAdapter adapter) {
		this.adapter = adapter;
	}

	public S2sCreativeBuildTask(AdsMogoS2sAdapter adapter, byte b) {
		this(adapter);
	}

	public final void run() {
		AdsMogoS2sAdapter.buildCreative(this.adapter);
	}
}
