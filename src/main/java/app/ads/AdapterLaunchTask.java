package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.adview.SplashAdView;
import com.adsmogo.splash.AdsMogoSplashCore;

public final class AdapterLaunchTask implements Runnable {
	private PublicCustomAdapter adapter;

	public AdapterLaunchTask(PublicCustomAdapter customadapter) {
		adapter = customadapter;
	}

	public final void run() {
		AdsMogoSplashCore splash = (AdsMogoSplashCore) PublicCustomAdapter.d(adapter).get();
		new SplashAdView(PublicCustomAdapter.a(adapter).getView(),PublicCustomAdapter.a(
				adapter).getAppid()+"MOGO", PublicCustomAdapter.b(adapter),
				PublicCustomAdapter.e(adapter), splash);
	}
}
