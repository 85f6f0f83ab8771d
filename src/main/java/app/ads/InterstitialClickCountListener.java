/*
 * Touch listener that passes only the press-down moment of an interstitial ad view to its adapter.
 * It returns false on every action, so the event is never consumed and the view's own touch
 * handling still runs.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

/**
 * On a touch down, calls adapter.a(). Other actions do nothing.
 */
public final class InterstitialClickCountListener
  implements View.OnTouchListener
{
  private PublicCustomInterstitialAdapter adapter;

  public InterstitialClickCountListener(PublicCustomInterstitialAdapter paramPublicCustomInterstitialAdapter)
  {
    adapter = paramPublicCustomInterstitialAdapter;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramMotionEvent.getAction())
    {
    default:
      return false;
    // This case has no statements, so control leaves the switch and reaches the adapter call;
    // every other action returns from the default branch first.
    case MotionEvent.ACTION_DOWN:
    }
    adapter.a();
    return false;
  }
}
