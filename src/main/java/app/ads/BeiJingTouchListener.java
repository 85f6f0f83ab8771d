/*
 * Touch listener that calls the adapter's a method when a press begins.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;

public final class BeiJingTouchListener
        implements View.OnTouchListener
{
    private BeiJingMobileApiAdapter adapter;

    public BeiJingTouchListener(BeiJingMobileApiAdapter adapter)
    {
        this.adapter = adapter;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        // Only ACTION_DOWN triggers it, so one tap calls a once, not again for each move or up
        // event.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            this.adapter.a();
        // Returning false lets the view go on handling the touch, including clicks.
        return false;
    }
}
