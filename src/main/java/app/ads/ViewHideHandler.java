package app.ads;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.adsmogo.adview.PageProgressLine;

public final class ViewHideHandler extends Handler {
    private PageProgressLine target;

    public ViewHideHandler(PageProgressLine t) {
        super();
        this.target = t;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any message hides the target and resets a to 0, but only while a equals
        // 100.
        if (this.target.a == 100) {
            this.target.setVisibility(View.GONE);
            this.target.a = 0;
        }
        super.handleMessage(msg);
    }
}
