/*
 * Supplies an OnActionListener whose callbacks do nothing; the constructor discards its controller
 * and alpha arguments, so instances hold no state.
 */
package app.ads;

import android.app.Activity;

import com.adsmogo.ycm.android.ads.controller.AdBannerController;
import com.adsmogo.ycm.android.ads.listener.OnActionListener;

public final class NoOpActionListener implements OnActionListener {
    public NoOpActionListener(AdBannerController adBannerController, int alpha) {
    }

    @Override
    public final void OnJSInit(Activity activity) {
    }

    @Override
    public final void OnShare(Activity activity) {
    }
}
