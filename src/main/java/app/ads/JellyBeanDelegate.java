/*
 * Implements the API 16 callback interface by calling the same-named method on an
 * AccessibilityDelegateCompat. The two calls that involve platform types convert them. Node info
 * is wrapped in AccessibilityNodeCompat on the way in, and the compat node provider is unwrapped
 * on the way out.
 */
package app.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

/**
 * Receives platform accessibility callbacks on API 16 and later and forwards each one to the owning
 * compat instance, so subclass overrides take effect.
 */
final class JellyBeanDelegate implements AccessibilityDelegateHelper.AccessibilityDelegateCallbacks {
    final AccessibilityDelegateCompat compat;
    final AccessibilityDelegateCompat.JellyBeanImpl impl;

    JellyBeanDelegate(AccessibilityDelegateCompat.JellyBeanImpl impl, AccessibilityDelegateCompat compat) {
        this.impl = impl;
        this.compat = compat;
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return compat.onRequestSendAccessibilityEvent(host, child, event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return compat.dispatchPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, Object info) {
        // A new AccessibilityNodeCompat is made around the raw platform info on every call.
        compat.onInitializeAccessibilityNodeInfo(host, new AccessibilityNodeCompat(info));
    }

    @Override
    public Object getAccessibilityNodeProvider(View host) {
        // The compat call yields a compat provider or null. Null passes through, which makes the
        // platform use the view's own handling. Otherwise the wrapped platform object is returned
        // for AccessibilityDelegateWrapper to cast.
        AccessibilityNodeProviderCompat provider = compat.getAccessibilityNodeProvider(host);
        return provider != null ? provider.getWrapped() : null;
    }

    @Override
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.onPopulateAccessibilityEvent(host, event);
    }

    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        compat.onInitializeAccessibilityEvent(host, event);
    }

    @Override
    public boolean onPerformAccessibilityAction(View host, int action, Bundle args) {
        // The names differ here: onPerformAccessibilityAction goes to the compat's
        // performAccessibilityAction. Its boolean tells the platform whether the action was
        // handled.
        return compat.performAccessibilityAction(host, action, args);
    }

    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        compat.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public void sendAccessibilityEvent(View host, int eventType) {
        compat.sendAccessibilityEvent(host, eventType);
    }
}
