/*
 * Dispatches message codes to the controller's content view: 0 loads sensor support, 1 loads SDK
 * info, and other codes are ignored.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.ycm.android.ads.controller.AdBannerController;

public final class BannerMessageHandler extends Handler {
    private AdBannerController controller;

    /**
     * super() binds the handler to the creating thread's Looper.
     */
    public BannerMessageHandler(AdBannerController adBannerController) {
        super();
        this.controller = adBannerController;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == 0) {
            this.controller.mContentView.loadSupportSensor();
        } else if (msg.what == 1) {
            this.controller.mContentView.loadSdkInfo();
        }
        super.handleMessage(msg);
    }
}
