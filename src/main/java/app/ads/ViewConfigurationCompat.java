/*
 * Returns a touch slop through a strategy chosen once by SDK level when the class loads. Below API
 * 11 this is the scaled touch slop; from API 11 it is the paging touch slop, read through
 * ViewConfigHelper.
 */
package app.ads;

import android.os.Build;
import android.view.ViewConfiguration;

public class ViewConfigurationCompat
{
  /**
   * Set only in the static block; getTouchSlop depends on it being non-null.
   */
  static ViewConfigImpl impl;

  static
  {
    if (Build.VERSION.SDK_INT >= 11)
      impl = new ViewConfigApi11();
    else
      impl = new ViewConfigBase();
  }

  public static int getTouchSlop(ViewConfiguration viewconfiguration)
  {
    return impl.getTouchSlop(viewconfiguration);
  }

  static interface ViewConfigImpl
  {
    int getTouchSlop(ViewConfiguration viewconfiguration);
  }

  static class ViewConfigBase
    implements ViewConfigurationCompat.ViewConfigImpl
  {
    @Override
    public int getTouchSlop(ViewConfiguration viewconfiguration)
    {
      return viewconfiguration.getScaledTouchSlop();
    }
  }

  static class ViewConfigApi11
    implements ViewConfigurationCompat.ViewConfigImpl
  {
    @Override
    public int getTouchSlop(ViewConfiguration viewconfiguration)
    {
      return ViewConfigHelper.getPagingTouchSlop(viewconfiguration);
    }
  }
}
