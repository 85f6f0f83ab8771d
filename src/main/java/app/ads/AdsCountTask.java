package app.ads;

import android.content.Context;

import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.count.AdsCount;
import com.adsmogo.controller.count.CountReporter;

/**
 * Reports one AdsCount through a new CountReporter, on whatever thread runs this.
 */
public final class AdsCountTask implements Runnable {
	private AdsCount count;
	private Context context;

	public AdsCountTask(AdsMogoCore core, AdsCount counteer, Context context) {
		this.count = counteer;
		this.context = context;
	}

	public final void run() {
		new CountReporter().reportRequests(count, context);
	}
}
