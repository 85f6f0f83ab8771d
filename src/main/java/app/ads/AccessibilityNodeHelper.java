package app.ads;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeHelper {
    public static void addAction2(Object info, int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }

    public static void setScrollable2(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

    public static void setClassName2(Object info, CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }
}
