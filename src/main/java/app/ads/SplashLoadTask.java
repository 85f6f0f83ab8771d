/*
 * Runnable that refreshes the ad configuration for the given splash through a new
 * AdsMogoConfigSource.
 */
package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSource;
import com.adsmogo.splash.AdsMogoSplash;

public final class SplashLoadTask implements Runnable {

	private AdsMogoSplash splash;
	public SplashLoadTask(AdsMogoSplash splash) {
		this.splash = splash;
	}

	@Override
	public void run() {
		new AdsMogoConfigSource(splash).refreshConfig();
	}

}
