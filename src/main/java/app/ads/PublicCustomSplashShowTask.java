/*
 * Runnable that builds a SplashAdView from the adapter's view, its app id with MOGO appended, two
 * more adapter values and the splash core. The new view is not stored, so its constructor does all
 * the work.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.adview.SplashAdView;
import com.adsmogo.splash.AdsMogoSplashCore;

public final class PublicCustomSplashShowTask implements Runnable {
	private PublicCustomAdapter adapter;

	public PublicCustomSplashShowTask(PublicCustomAdapter customadapter) {
		adapter = customadapter;
	}

	public final void run() {
		AdsMogoSplashCore splash = PublicCustomAdapter.splashCore(adapter).get();
		new SplashAdView(PublicCustomAdapter.a(adapter).getView(),PublicCustomAdapter.a(
				adapter).getAppid()+"MOGO", PublicCustomAdapter.b(adapter),
				PublicCustomAdapter.ration(adapter), splash);
	}
}
