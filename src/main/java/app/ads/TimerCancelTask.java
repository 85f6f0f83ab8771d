package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.a.b;
import com.adsmogo.util.AdsMogoUtil;

import java.util.TimerTask;

public final class TimerCancelTask extends TimerTask {
	private b source;

	public TimerCancelTask(b source) {
		this.source = source;
	}

	public final void run() {
		AdsMogoUtil.b = false;
		b.a(this.source).cancel();
	}
}
