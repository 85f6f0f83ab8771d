/*
 * Returns the scaled paging touch slop, in pixels, from the given ViewConfiguration.
 */
package app.ads;

import android.view.ViewConfiguration;

class ViewConfigHelper
{
    public static int getPagingTouchSlop(final ViewConfiguration cfg)
    {
        return cfg.getScaledPagingTouchSlop();
    }
}
