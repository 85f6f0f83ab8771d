/*
 * A TimerTask that sets the static flag AdsMogoUtil.b to false and then cancels the Timer that
 * ExpressCacheConfigLink.timer(source) returns.
 */
package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.a.ExpressCacheConfigLink;
import com.adsmogo.util.AdsMogoUtil;

import java.util.TimerTask;

public final class TimerCancelTask extends TimerTask {
	private ExpressCacheConfigLink source;

	public TimerCancelTask(ExpressCacheConfigLink source) {
		this.source = source;
	}

	public final void run() {
		AdsMogoUtil.b = false;
		ExpressCacheConfigLink.timer(this.source).cancel();
	}
}
