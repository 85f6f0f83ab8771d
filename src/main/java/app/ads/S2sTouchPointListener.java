/*
 * Records where each press lands on an s2s ad view in the adapter and sets a flag through the
 * adapter's b(boolean) method, depending on whether an overlay is showing.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;

public final class S2sTouchPointListener
        implements View.OnTouchListener
{
    private AdsMogoS2sAdapter adapter;

    public S2sTouchPointListener(AdsMogoS2sAdapter paramS2sAdapter)
    {
        this.adapter = paramS2sAdapter;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
        {
            AdsMogoS2sAdapter.a(this.adapter, paramMotionEvent.getX());
            AdsMogoS2sAdapter.b(this.adapter, paramMotionEvent.getY());
            // With the overlay present and visible, a(0, 0) is called and the flag is set false;
            // otherwise the flag is set true.
            if ((AdsMogoS2sAdapter.overlay(this.adapter) != null) && (AdsMogoS2sAdapter.overlay(this.adapter).getVisibility() == View.VISIBLE))
            {
                AdsMogoS2sAdapter.a(this.adapter, 0, 0);
                AdsMogoS2sAdapter.b(this.adapter, false);
                return false;
            }
            AdsMogoS2sAdapter.b(this.adapter, true);
        }
        // False is always returned, so the view still receives every touch.
        return false;
    }
}
