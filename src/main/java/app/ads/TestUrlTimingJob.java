/*
 * Async job that times a GET of the config's test URL, reading the whole response so the time
 * covers the full download.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.common.AdAsyncWorker;
import com.adsmogo.ycm.android.ads.common.ConfigLoader;
import com.adsmogo.ycm.android.ads.util.HttpUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.io.InputStream;

final class TestUrlTimingJob implements AdAsyncWorker.AsyncJob {
	private final ConfigLoader.Config config;

	/**
	 * The owner argument is not kept; only the config is stored.
	 */
	TestUrlTimingJob(final SpeedTestConfigListener owner, final ConfigLoader.Config config) {
		this.config = config;
	}

	// Returns how many milliseconds fetching the test URL took, or null on failure.
	public final Object run() {
		InputStream inputstream = null;
		long start = System.currentTimeMillis();
		try {
			inputstream = HttpUtil.requestGet(config.getTestUrl());
			// The resulting string is discarded; converting the stream only forces the whole body
			// to be read before the end time is taken.
			Utils.convertStreamToString(inputstream);
		} catch (Exception exception) {
			return null;
		} finally {
			// Runs on success and failure alike, and because it runs before the end time is read,
			// the elapsed time includes closing the stream.
			Utils.closeStream(inputstream);
		}
		long end = System.currentTimeMillis();
		return end - start;
	}
}
