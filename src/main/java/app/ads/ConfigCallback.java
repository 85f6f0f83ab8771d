/*
 * When the timer fires, it checks the size of the config list held by the source's config center.
 * With entries, it calls configArrived and signals isReadyLoadAd. With none, it signals
 * isSplashNotGetInfo.
 */
package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSource;
import com.adsmogo.util.CrashHandler;
import com.adsmogo.util.L;

import java.util.TimerTask;

/** Splash: handles the config one second after ConfigRefreshTask got it, as that task's end does. */
public final class ConfigCallback extends TimerTask {
	private final ConfigRefreshTask task;

	public ConfigCallback(ConfigRefreshTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		AdsMogoConfigSource source = task.source;
		AdsMogoConfigCenter center = source.a;
		L.i("AdsMOGO SDK", "configList size:" + center.adsMogoConfigDataList.a());
		if (center.adsMogoConfigDataList.a() > 0) {
			AdsMogoConfigSource.configArrived(source);
			source.adsMogoConfigInterface.isReadyLoadAd();
			// The crash handler is installed only when the current config's extra has cl set. It
			// gets the application context and the center's app id.
			if (center.adsMogoConfigDataList.getCurConfigData().getExtra().cl)
				CrashHandler.install(AdsMogoConfigSource.context(source).getApplicationContext(), center.getAppid());
		} else {
			source.adsMogoConfigInterface.isSplashNotGetInfo();
		}
	}
}
