/*
 * Runnable that holds an adapter and URL and passes both to MobFoxBannerApiAdapter.a when run.
 */
package app.ads;

import com.adsmogo.adapters.api.MobFoxBannerApiAdapter;

final class MobFoxLoadRunnable implements Runnable {
	private MobFoxBannerApiAdapter adapter;
	private String url;

	public MobFoxLoadRunnable(MobFoxBannerApiAdapter adapter,
			String url) {
		this.adapter = adapter;
		this.url = url;
	}
	
	@Override
	public final void run() {
		MobFoxBannerApiAdapter.a(this.adapter, this.url);
	}
}
