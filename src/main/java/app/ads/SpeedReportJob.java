package app.ads;

import android.content.Context;

import com.adsmogo.ycm.android.ads.common.AdAsyncWorker.AsyncJob;
import com.adsmogo.ycm.android.ads.common.ConfigLoader.Config;
import com.adsmogo.ycm.android.ads.common.SpeedTester;

/**
 * Background job that sends one speed-test report; it always returns null.
 */
final class SpeedReportJob implements AsyncJob {
    private final Context context;
    private final long timestamp;
    private final Config config;

    SpeedReportJob(SpeedReportListener listener, Context context, long timestamp, Config config) {
        this.context = context;
        this.timestamp = timestamp;
        this.config = config;
    }

    @Override
    public Object run() {
        SpeedTester.sendSpeedTestReport(this.context, this.timestamp, this.config);
        return null;
    }
}
