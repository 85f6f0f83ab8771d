/*
 * Touch listener that calls the adapter's a() when a finger first goes down.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class PublicCustomClickCountListener implements View.OnTouchListener
{
  private PublicCustomAdapter adapter;
  
  public PublicCustomClickCountListener(PublicCustomAdapter paramPublicCustomAdapter)
  {
    this.adapter = paramPublicCustomAdapter;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // This runs once per gesture, not on each move.
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
      this.adapter.a();
    }
    // Returning false leaves the touch unconsumed, so the view still handles it as usual.
    return false;
  }
}
