package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;

public final class BeiJingTouchListener
        implements View.OnTouchListener
{
    private BeiJingMobileApiAdapter adapter;

    public BeiJingTouchListener(BeiJingMobileApiAdapter paramBeiJingMobileApiAdapter)
    {
        this.adapter = paramBeiJingMobileApiAdapter;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
    {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
            this.adapter.a();
        return false;
    }
}
