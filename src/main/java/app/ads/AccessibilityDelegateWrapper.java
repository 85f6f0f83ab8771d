/*
 * Adapts the platform View.AccessibilityDelegate to a callbacks interface. Each overridden
 * platform method passes its arguments unchanged to the matching callback and returns that
 * callback's result. The view calls this delegate and this delegate calls the callbacks, so all
 * behaviour comes from the callbacks object given to the constructor.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

/**
 * The platform delegate of API 16 and later: each platform call goes to the callback of the same
 * signature. It is also the bridge that ViewCompatHelper installs on a view.
 */
public class AccessibilityDelegateWrapper extends View.AccessibilityDelegate {
    /**
     * Set once in the constructor and read by every override, so a null here fails with a
     * NullPointerException on the first accessibility call.
     */
    final AccessibilityDelegateHelper.AccessibilityDelegateCallbacks callbacks;

    public AccessibilityDelegateWrapper(AccessibilityDelegateHelper.AccessibilityDelegateCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * The bridge is the wrapper itself, returned typed as Object.
     */
    public Object getBridge() {
        return this;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return callbacks.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        callbacks.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        callbacks.onInitializeAccessibilityNodeInfo(host, info);
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        callbacks.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return callbacks.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        callbacks.sendAccessibilityEvent(host, eventType);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        callbacks.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View host) {
        // The callback returns an untyped Object. This cast accepts a platform
        // AccessibilityNodeProvider or null and throws ClassCastException for anything else.
        return (AccessibilityNodeProvider) callbacks.getAccessibilityNodeProvider(host);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // The names differ here: the platform's performAccessibilityAction goes to the callback's
        // onPerformAccessibilityAction.
        return callbacks.onPerformAccessibilityAction(host, action, args);
    }
}
