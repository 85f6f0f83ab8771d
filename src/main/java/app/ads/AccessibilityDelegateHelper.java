/*
 * Adapts a callback interface to the platform accessibility delegate and lets callers hold
 * delegates as plain Objects. wrapDelegate builds a wrapper around a set of callbacks.
 * getNodeProvider and performAction take such an Object back, cast it to
 * View.AccessibilityDelegate and forward the call, so any other Object makes the cast throw
 * ClassCastException.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateHelper {

    /**
     * Mirrors the methods of View.AccessibilityDelegate, with node info and the node provider
     * typed as Object.
     */
    public interface AccessibilityDelegateCallbacks {

        boolean onRequestSendAccessibilityEvent(final ViewGroup host, final View child,
                final AccessibilityEvent event);

        boolean dispatchPopulateAccessibilityEvent(final View host, final AccessibilityEvent event);

        void onInitializeAccessibilityNodeInfo(final View host, final Object infoCompat);

        Object getAccessibilityNodeProvider(final View host);

        void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event);

        void onInitializeAccessibilityEvent(final View host, final AccessibilityEvent event);

        boolean onPerformAccessibilityAction(final View host, final int action, final Bundle args);

        void sendAccessibilityEventUnchecked(final View host, final AccessibilityEvent event);

        void sendAccessibilityEvent(final View host, final int eventType);
    }


    public static Object wrapDelegate(AccessibilityDelegateCallbacks delegate) {
    	return new AccessibilityDelegateWrapper(delegate);
    }

    public static Object getNodeProvider(Object delegate, View host) {
    	View.AccessibilityDelegate d = ((View.AccessibilityDelegate) delegate);
    	return d.getAccessibilityNodeProvider(host);
    }

    public static boolean performAction(Object delegate, View host, int action, Bundle args) {
    	View.AccessibilityDelegate d = ((View.AccessibilityDelegate) delegate);
    	return d.performAccessibilityAction(host, action, args);
    }

}
