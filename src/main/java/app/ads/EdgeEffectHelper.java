/*
 * Static bridge to android.widget.EdgeEffect that takes the effect as an Object and casts it on
 * each call, so callers need not name the class. Passing anything but an EdgeEffect throws
 * ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class EdgeEffectHelper
{
  public static Object createEdgeEffect(Context paramContext)
  {
    return new EdgeEffect(paramContext);
  }
  
  public static void setSize(Object paramObject, int paramInt1, int paramInt2)
  {
    ((EdgeEffect)paramObject).setSize(paramInt1, paramInt2);
  }
  
  public static boolean isFinished(Object paramObject)
  {
    return ((EdgeEffect)paramObject).isFinished();
  }
  
  public static void finish(Object paramObject)
  {
    ((EdgeEffect)paramObject).finish();
  }
  
  public static boolean onPull(Object paramObject, float paramFloat)
  {
    ((EdgeEffect)paramObject).onPull(paramFloat);
    // Reports true whatever the effect did with the pull.
    return true;
  }
  
  public static boolean onRelease(Object paramObject)
  {
    EdgeEffect localEdgeEffect = (EdgeEffect)paramObject;
    localEdgeEffect.onRelease();
    // Checked right after onRelease, so the result tells whether the release left the glow already
    // finished.
    return localEdgeEffect.isFinished();
  }
  
  public static boolean draw(Object paramObject, Canvas paramCanvas)
  {
    return ((EdgeEffect)paramObject).draw(paramCanvas);
  }
}
