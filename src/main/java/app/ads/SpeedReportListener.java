package app.ads;

import android.content.Context;

import com.adsmogo.ycm.android.ads.common.AdAsyncWorker;
import com.adsmogo.ycm.android.ads.common.AdAsyncWorker.AsyncJobListener;
import com.adsmogo.ycm.android.ads.common.ConfigLoader.Config;

/**
 * When the async job returns the elapsed milliseconds, schedules a speed-test report of them; a
 * null result sends nothing.
 */
final class SpeedReportListener implements AsyncJobListener {
    private final Context context;
    private final Config config;

    SpeedReportListener(SpeedTestConfigListener owner, Context context, Config config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public void CallBack(Object result) {
        if (result != null) {
            // The result must be a decimal number as text, or parsing throws.
            long elapsedMillis = Long.parseLong(result.toString());
            AdAsyncWorker.doAsyncJob(new SpeedReportJob(this, context, elapsedMillis, config), null);
        }
    }
}
