/*
 * Static pass-throughs to MotionEvent's pointer methods, each forwarding its arguments unchanged.
 * findPointerIndex takes a pointer id and returns -1 when that id is absent; the other three take
 * a pointer index.
 */
package app.ads;

import android.view.MotionEvent;

class MotionEventCompat
{
  public static int findPointerIndex(MotionEvent paramMotionEvent, int paramInt)
  {
    return paramMotionEvent.findPointerIndex(paramInt);
  }

  public static int getPointerId(MotionEvent paramMotionEvent, int paramInt) {
    return paramMotionEvent.getPointerId(paramInt);
  }

  public static float getX(MotionEvent paramMotionEvent, int paramInt) {
    return paramMotionEvent.getX(paramInt);
  }

  public static float getY(MotionEvent paramMotionEvent, int paramInt) {
    return paramMotionEvent.getY(paramInt);
  }
}
