/*
 * Touch listener that logs each touch and swallows it; the constructor argument is ignored.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

public final class BackgroundTouchBlocker
        implements View.OnTouchListener
{
    public BackgroundTouchBlocker(AdsMogoRMWebView paramAdsMogoRMWebView)
    {
    }

    @Override
    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        L.i("AdsMOGO SDK", "background touch called");
        // Returning true marks the event consumed, so the view underneath never handles it.
        return true;
    }
}
