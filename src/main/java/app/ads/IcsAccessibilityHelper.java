/*
 * Lets callers hold a platform View.AccessibilityDelegate as Object. The create methods build
 * either a plain delegate or one whose overridden calls all go to a Listener. The static methods
 * cast the Object back and call the matching delegate method. Node info crosses the boundary as
 * Object too and is cast to AccessibilityNodeInfo on the way in.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Platform accessibility delegate calls from API 14, with the delegate and the node info typed as Object.
 */
class IcsAccessibilityHelper {

    /**
     * The seven callbacks that a listener-backed delegate forwards. Each mirrors a platform
     * delegate method of the same name, with node info typed as Object.
     */
    public interface Listener {
        boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event);

        void onInitializeAccessibilityEvent(View host, AccessibilityEvent event);

        /**
         * Receives the platform AccessibilityNodeInfo, passed as Object.
         */
        void onInitializeAccessibilityNodeInfo(View host, Object info);

        void onPopulateAccessibilityEvent(View host, AccessibilityEvent event);

        boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event);

        void sendAccessibilityEvent(View host, int eventType);

        void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event);
    }

    /**
     * A plain platform delegate: its methods do the view's default work.
     */
    public static Object createDelegate() {
        // No method is overridden, so every call on this delegate runs the platform's default
        // handling for the host view.
        return new View.AccessibilityDelegate();
    }

    /**
     * A platform delegate that hands every call to the listener.
     */
    public static Object createAccessibilityDelegate(final Listener listener) {
        // Each override only calls the listener, so the platform's default work runs only if the
        // listener itself triggers it. One way is to call the static methods below with a plain
        // delegate from createDelegate.
        return new View.AccessibilityDelegate() {
            @Override
            public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                return listener.dispatchPopulateAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                listener.onInitializeAccessibilityEvent(host, event);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                // The platform passes a typed AccessibilityNodeInfo, which is handed on as Object
                // to match the listener signature.
                listener.onInitializeAccessibilityNodeInfo(host, info);
            }

            @Override
            public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
                listener.onPopulateAccessibilityEvent(host, event);
            }

            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return listener.onRequestSendAccessibilityEvent(host, child, event);
            }

            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                listener.sendAccessibilityEvent(host, eventType);
            }

            @Override
            public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
                listener.sendAccessibilityEventUnchecked(host, event);
            }
        };
    }

    /**
     * Each static method casts delegate to View.AccessibilityDelegate, so the delegate must come
     * from one of the create methods or be another platform delegate. Anything else throws
     * ClassCastException.
     */
    public static boolean dispatchPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).dispatchPopulateAccessibilityEvent(host, event);
    }

    public static void onInitializeAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityEvent(host, event);
    }

    /**
     * Both arguments are cast, so info must be a real AccessibilityNodeInfo, as the
     * listener-backed delegate passes on.
     */
    public static void onInitializeAccessibilityNodeInfo(Object delegate, View host, Object info) {
        ((View.AccessibilityDelegate) delegate).onInitializeAccessibilityNodeInfo(host, (AccessibilityNodeInfo) info);
    }

    public static void onPopulateAccessibilityEvent(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).onPopulateAccessibilityEvent(host, event);
    }

    /**
     * Returns the delegate's answer on whether the child's event should be sent on up the view
     * tree.
     */
    public static boolean onRequestSendAccessibilityEvent(Object delegate, ViewGroup host, View child, AccessibilityEvent event) {
        return ((View.AccessibilityDelegate) delegate).onRequestSendAccessibilityEvent(host, child, event);
    }

    public static void sendAccessibilityEvent(Object delegate, View host, int eventType) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEvent(host, eventType);
    }

    public static void sendAccessibilityEventUnchecked(Object delegate, View host, AccessibilityEvent event) {
        ((View.AccessibilityDelegate) delegate).sendAccessibilityEventUnchecked(host, event);
    }
}
