package app.ads;

import android.os.Build;
import android.os.Bundle;

import java.util.List;

public class AccessibilityNodeProviderCompat {

    private static NodeInfoImpl strategy;
    private final Object wrapped;

    static {
        // Chosen once when the class loads: API 16 and above get a bridged wrapper, older releases
        // get null.
        if(Build.VERSION.SDK_INT >= 16)
           strategy = new NodeInfoApi16();
        else
           strategy = new NodeInfoBase();
    }

    public AccessibilityNodeProviderCompat() {
        // On releases below 16, NodeInfoBase returns null, so wrapped stays null.
        wrapped = strategy.createWrapper(this);
    }

    public AccessibilityNodeProviderCompat(Object obj) {
        wrapped = obj;
    }

    public Object getWrapped() {
        return wrapped;
    }

    /**
     * The base class finds no node, handles no action and returns no list.
     */
    public AccessibilityNodeCompat getNodeRef(int arg) {
        return null;
    }

    public boolean performAction(int arg1, int arg2, Bundle arg3) {
        return false;
    }

    public List<AccessibilityNodeCompat> findNodes(String s, int arg2) {
        return null;
    }

    interface NodeInfoImpl {
        Object createWrapper(AccessibilityNodeProviderCompat nodeinfocompat);
    }

    static class NodeInfoBase implements NodeInfoImpl {
        @Override
        public Object createWrapper(AccessibilityNodeProviderCompat nodeinfocompat) {
            return null;
        }
    }

    static class NodeInfoApi16 extends NodeInfoBase {

        @Override
        public Object createWrapper(AccessibilityNodeProviderCompat wrapper) {
            // The bridge forwards its callbacks to the given AccessibilityNodeProviderCompat through
            // NodeProviderCallback.
            return BridgeFactory.create(new NodeProviderCallback(this, wrapper));
        }
    }
}
