/*
 * Touch listener that calls the interstitial adapter's a on each finger-down event.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter;

public final class InterstitialTouchListener implements View.OnTouchListener {
    private BeiJingMobileInterstitialApiAdapter adapter;

    public InterstitialTouchListener(BeiJingMobileInterstitialApiAdapter beiJingMobileInterstitialApiAdapter) {
        this.adapter = beiJingMobileInterstitialApiAdapter;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.adapter.a();
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
