/*
 * Wraps a BridgeCallback of accessibility operations in an AccessibilityProviderBridge and returns
 * it typed as a plain Object.
 */
package app.ads;

import android.os.Bundle;

import java.util.List;

class BridgeFactory
{
    /**
     * The bridge delegates to this contract. Node and result types are Object, so the interface
     * names no platform accessibility classes.
     */
    static interface BridgeCallback
    {
        Object createAccessibilityNodeInfo(int virtualViewId);

        List<Object> findAccessibilityNodeInfosByText(String text, int virtualViewId);

        boolean performAction(int virtualViewId, int action, Bundle arguments);
    }

    public static Object create(final BridgeCallback provider)
    {
        return new AccessibilityProviderBridge(provider);
    }
}
