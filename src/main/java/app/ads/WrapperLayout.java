/*
 * Wraps one view in a FrameLayout that takes over the view's layout params. The child is then set
 * to fill the wrapper. The wrapper saves and restores only its own instance state and skips the
 * child's.
 */
package app.ads;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class WrapperLayout
  extends FrameLayout
{
  static WrapperLayout wrap(View view)
  {
    WrapperLayout wl = new WrapperLayout(view.getContext());
    
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    if (lp != null) {
        wl.setLayoutParams(lp);
    }
    // The value -1 is MATCH_PARENT, so the child fills the wrapper. The original params were moved
    // to the wrapper first, so the surrounding layout sees the same params as before.
    view.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    wl.addView(view);
    
    return wl;
  }
  
  public WrapperLayout(Context context)
  {
    super(context);
  }
  
  // Only this layout's own state is saved; the wrapped child is not.
  @Override
  protected final void dispatchSaveInstanceState(SparseArray<Parcelable> container) {
    this.dispatchFreezeSelfOnly(container);
  }

  @Override
  protected final void dispatchRestoreInstanceState(SparseArray<Parcelable> container) {
    this.dispatchThawSelfOnly(container);
  }
}
