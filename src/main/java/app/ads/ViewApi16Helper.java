/*
 * Each static method forwards to the View method of the same name, so callers must check for API
 * 16 first.
 */
package app.ads;

import android.view.View;

/*
 * Calls to View methods available from API 16.
 */
public class ViewApi16Helper
{
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        view.postOnAnimation(runnable);
    }

    /**
     * Returns one of View's IMPORTANT_FOR_ACCESSIBILITY_* constants.
     */
    public static int getImportantForAccessibility(View paramView)
    {
        return paramView.getImportantForAccessibility();
    }

    public static void setImportantForAccessibility(View paramView, int paramInt)
    {
        paramView.setImportantForAccessibility(paramInt);
    }
}
