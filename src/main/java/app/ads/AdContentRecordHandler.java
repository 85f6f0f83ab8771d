/*
 * Turns each incoming message into a record load on the content view's web view.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.ycm.android.ads.views.AdContentView;

public final class AdContentRecordHandler extends Handler {
    private AdContentView contentView;

    public AdContentRecordHandler(AdContentView view) {
        super();
        this.contentView = view;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Does nothing while mWebView is null; what = 7 loads record "7".
        if (contentView.mWebView != null) {
            contentView.mWebView.loadRecord(String.valueOf(msg.what));
        }
    }
}
