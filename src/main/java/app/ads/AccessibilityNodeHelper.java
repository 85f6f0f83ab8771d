/*
 * Holds the casts to AccessibilityNodeInfo for this package. Each static method casts its Object
 * argument and calls the node method of the same name, so passing anything other than a node
 * throws ClassCastException.
 */
package app.ads;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityNodeHelper {
    public static void addAction(Object info, int action) {
        ((AccessibilityNodeInfo) info).addAction(action);
    }

    public static void setScrollable(Object info, boolean scrollable) {
        ((AccessibilityNodeInfo) info).setScrollable(scrollable);
    }

    public static void setClassName(Object info, CharSequence className) {
        ((AccessibilityNodeInfo) info).setClassName(className);
    }
}
