/*
 * Static wrappers around two View methods. One casts an untyped delegate to
 * View.AccessibilityDelegate, which throws ClassCastException for any other type; the other
 * forwards the horizontal scroll check unchanged.
 */
package app.ads;

import android.view.View;

/**
 * Helper for accessing features in {@link View}.
 */
class ViewApi14Helper {
    public static void setAccessibilityDelegateCompat(View view,
            Object delegate) {
        view.setAccessibilityDelegate((View.AccessibilityDelegate) delegate);
    }

    public static boolean canScrollHorizontallyCompat(View view, int direction) {
        return view.canScrollHorizontally(direction);     
    }
}
