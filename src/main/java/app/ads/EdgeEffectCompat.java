/*
 * Hides the platform edge-glow effect behind a version check. A static initializer picks one
 * strategy for the whole process, and each instance holds an opaque effect object that it hands to
 * that strategy on every call. On API 14 and above the strategy forwards to EdgeEffectHelper,
 * which casts the object back to android.widget.EdgeEffect. Below that level, a no-op strategy
 * creates a null effect that always reports itself finished, with pull, release and draw returning
 * false. Callers can make the same calls on any version without checking the SDK themselves.
 */
package app.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public class EdgeEffectCompat
{
  /**
   * Shared by every instance and fixed at class load; each instance's effect object means
   * something only to this strategy.
   */
  private static EdgeEffectImpl impl;
  /**
   * Null under BaseImpl, an EdgeEffect under Api14Impl.
   */
  private Object effect;
  
  static
  {
    if (Build.VERSION.SDK_INT >= 14)
    {
      impl = new Api14Impl();
    }
    else
    {
      impl = new BaseImpl();
    }
  }
  
  public EdgeEffectCompat(Context paramContext)
  {
    this.effect = impl.createEffect(paramContext);
  }
  
  public void setSize(int paramInt1, int paramInt2)
  {
    impl.setSize(this.effect, paramInt1, paramInt2);
  }
  
  public boolean isFinished()
  {
    return impl.isFinished(this.effect);
  }
  
  public void finish()
  {
    impl.finish(this.effect);
  }
  
  /**
   * Returns whatever the strategy reports: true after any pull on API 14 and above, false on older
   * versions.
   */
  public boolean onPull(float paramFloat)
  {
    return impl.onPull(this.effect, paramFloat);
  }
  
  /**
   * On API 14 and above, returns whether the effect is finished right after release; on older
   * versions, always false.
   */
  public boolean onRelease()
  {
    return impl.onRelease(this.effect);
  }
  
  public boolean draw(Canvas paramCanvas)
  {
    return impl.draw(this.effect, paramCanvas);
  }
  
  static class Api14Impl
    implements EdgeEffectCompat.EdgeEffectImpl
  {
    @Override
    public Object createEffect(Context paramContext)
    {
      return EdgeEffectHelper.createEdgeEffect(paramContext);
    }
    
    @Override
    public void setSize(Object paramObject, int paramInt1, int paramInt2)
    {
      EdgeEffectHelper.setSize(paramObject, paramInt1, paramInt2);
    }
    
    @Override
    public boolean isFinished(Object paramObject)
    {
      return EdgeEffectHelper.isFinished(paramObject);
    }
    
    @Override
    public void finish(Object paramObject)
    {
      EdgeEffectHelper.finish(paramObject);
    }
    
    @Override
    public boolean onPull(Object paramObject, float paramFloat)
    {
      return EdgeEffectHelper.onPull(paramObject, paramFloat);
    }
    
    @Override
    public boolean onRelease(Object paramObject)
    {
      return EdgeEffectHelper.onRelease(paramObject);
    }
    
    @Override
    public boolean draw(Object paramObject, Canvas paramCanvas)
    {
      return EdgeEffectHelper.draw(paramObject, paramCanvas);
    }
  }
  
  static class BaseImpl
    implements EdgeEffectCompat.EdgeEffectImpl
  {
    @Override
    public Object createEffect(Context paramContext)
    {
      return null;
    }
    
    @Override
    public void setSize(Object paramObject, int paramInt1, int paramInt2) {}
    
    @Override
    public boolean isFinished(Object paramObject)
    {
      return true;
    }
    
    @Override
    public void finish(Object paramObject) {}
    
    @Override
    public boolean onPull(Object paramObject, float paramFloat)
    {
      return false;
    }
    
    @Override
    public boolean onRelease(Object paramObject)
    {
      return false;
    }
    
    @Override
    public boolean draw(Object paramObject, Canvas paramCanvas)
    {
      return false;
    }
  }
  
  static abstract interface EdgeEffectImpl
  {
    public abstract void finish(Object paramObject);
    
    public abstract Object createEffect(Context paramContext);
    
    public abstract boolean draw(Object paramObject, Canvas paramCanvas);
    
    public abstract boolean isFinished(Object paramObject);
    
    public abstract boolean onPull(Object paramObject, float paramFloat);
    
    public abstract boolean onRelease(Object paramObject);
    
    public abstract void setSize(Object paramObject, int paramInt1, int paramInt2);
  }
}
