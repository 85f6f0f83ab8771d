/*
 * Wraps an accessibility node provider behind an SDK-level strategy chosen once when the class
 * loads. From API 16 the no-argument constructor gets a BridgeFactory object whose callbacks reach
 * this instance's createAccessibilityNodeInfo, performAction and findAccessibilityNodeInfosByText
 * through NodeProviderCallback. The other constructor stores a given object unchanged. The base
 * methods report no nodes and no handled actions.
 */
package app.ads;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class AccessibilityNodeProviderCompat {

    /**
     * Shared by every instance and set in the static block before any constructor can run.
     */
    private static NodeProviderImpl strategy;
    private final Object wrapped;

    static {
        if(Build.VERSION.SDK_INT >= 16)
           strategy = new NodeProviderApi16();
        else
           strategy = new NodeProviderBase();
    }

    public AccessibilityNodeProviderCompat() {
        // On releases below 16, NodeProviderBase returns null, so wrapped stays null.
        wrapped = strategy.createWrapper(this);
    }

    public AccessibilityNodeProviderCompat(Object obj) {
        wrapped = obj;
    }

    public Object getWrapped() {
        return wrapped;
    }

    public AccessibilityNodeCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    /**
     * Returning false reports the action as not performed; NodeProviderCallback passes this on
     * unchanged.
     */
    public boolean performAction(int arg1, int arg2, Bundle arg3) {
        return false;
    }

    public List<AccessibilityNodeCompat> findAccessibilityNodeInfosByText(String text, int virtualViewId) {
        return null;
    }

    interface NodeProviderImpl {
        Object createWrapper(AccessibilityNodeProviderCompat provider);
    }

    static class NodeProviderBase implements NodeProviderImpl {
        @Override
        public Object createWrapper(AccessibilityNodeProviderCompat provider) {
            return null;
        }
    }

    static class NodeProviderApi16 extends NodeProviderBase {

        @Override
        public Object createWrapper(AccessibilityNodeProviderCompat wrapper) {
            // The bridge forwards its callbacks to the given AccessibilityNodeProviderCompat through
            // NodeProviderCallback.
            return BridgeFactory.create(new NodeProviderCallback(this, wrapper));
        }
    }
}
