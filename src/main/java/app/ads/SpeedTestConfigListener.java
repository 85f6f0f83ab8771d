/*
 * Callback for a config load. When the result is a ConfigLoader.Config that asks for a test, it
 * starts an async job that times a fetch of the test URL, and gives that job's result to a
 * SpeedReportListener.
 */
package app.ads;

import android.content.Context;

import com.adsmogo.ycm.android.ads.common.AdAsyncWorker;
import com.adsmogo.ycm.android.ads.common.ConfigLoader;

public final class SpeedTestConfigListener implements AdAsyncWorker.AsyncJobListener {
	private final Context context;

	public SpeedTestConfigListener(final Context context) {
		this.context = context;
	}

	public final void CallBack(final Object object) {
		// A null result, or a config with the test turned off, ends the callback without starting
		// a job.
		if (object == null) {
			return;
		}
		ConfigLoader.Config config = (ConfigLoader.Config) object;
		if (!config.isDoTest()) {
			return;
		}
		AdAsyncWorker.doAsyncJob(new TestUrlTimingJob(this, config),
				new SpeedReportListener(this, context, config));
	}
}
