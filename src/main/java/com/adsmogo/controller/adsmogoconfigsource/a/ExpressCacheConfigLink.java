package com.adsmogo.controller.adsmogoconfigsource.a;

import app.ads.ServiceRunnable;
import app.ads.TimerCancelTask;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSourceLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.AdsMogoConfigData;
import com.adsmogo.util.AdsMogoUtil;

import java.util.Timer;

/**
 * Config from the device (express mode): a stored config of any age is used at once; when it is
 * stale the next links refresh it in the background, at most once a minute. Without one the next
 * links run now.
 */
public final class ExpressCacheConfigLink extends AdsMogoConfigSourceLink {
	private Timer timer;

	public ExpressCacheConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}

	public static Timer timer(ExpressCacheConfigLink source) {
		return source.timer;
	}

	@Override
	public final void a() {
		AdsMogoConfigData data = cached();
		// With no usable stored config, the next links run on this thread.
		if (data == null || !use(data)) {
			new ServiceRunnable(this, key(), this).run();
			return;
		}
		// Stale means older than ct minutes. The refresh runs on a new thread, so the stored
		// config is already in use.
		if (System.currentTimeMillis() - data.time >= data.getExtra().ct * 60000L && !AdsMogoUtil.b) {
			AdsMogoUtil.b = true;
			timer = new Timer(true);
			timer.schedule(new TimerCancelTask(this), 60000L);
			new Thread(new ServiceRunnable(this, key(), this)).start();
		}
	}
}
