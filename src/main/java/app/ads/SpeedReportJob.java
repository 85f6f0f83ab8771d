/*
 * Async job that passes the context, elapsed milliseconds and config to
 * SpeedTester.sendSpeedTestReport and returns null. SpeedReportListener creates it when a timing
 * result arrives. The listener argument is not kept.
 */
package app.ads;

import android.content.Context;

import com.adsmogo.ycm.android.ads.common.AdAsyncWorker.AsyncJob;
import com.adsmogo.ycm.android.ads.common.ConfigLoader.Config;
import com.adsmogo.ycm.android.ads.common.SpeedTester;

final class SpeedReportJob implements AsyncJob {
    private final Context context;
    private final long elapsedMillis;
    private final Config config;

    SpeedReportJob(SpeedReportListener listener, Context context, long elapsedMillis, Config config) {
        this.context = context;
        this.elapsedMillis = elapsedMillis;
        this.config = config;
    }

    @Override
    public Object run() {
        SpeedTester.sendSpeedTestReport(this.context, this.elapsedMillis, this.config);
        return null;
    }
}
