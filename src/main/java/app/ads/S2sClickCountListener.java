/*
 * Calls AdsMogoS2sAdapter.g once for each ACTION_DOWN, so moves and releases of the same press add
 * nothing. It returns false so the view still receives the touch.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;

public final class S2sClickCountListener implements View.OnTouchListener
{
    private AdsMogoS2sAdapter adapter;
	
	public S2sClickCountListener(AdsMogoS2sAdapter adsMogoS2sAdapter)
    {
        adapter = adsMogoS2sAdapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            AdsMogoS2sAdapter.g(adapter);
        }
        
        return false;
    }
}
