package app.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives BridgeFactory callbacks and routes them to an AccessibilityNodeProviderCompat, returning raw node info
 * instead of compat wrappers.
 */
class NodeProviderCallback implements BridgeFactory.BridgeCallback {

    final AccessibilityNodeProviderCompat node;

    final AccessibilityNodeProviderCompat.NodeProviderApi16 owner;

    /**
     * node is the compat provider that every call is forwarded to.
     */
    NodeProviderCallback(AccessibilityNodeProviderCompat.NodeProviderApi16 providerApi16, AccessibilityNodeProviderCompat paramAccessibilityNodeProviderCompat) {
        owner = providerApi16;
        node = paramAccessibilityNodeProviderCompat;
    }

    @Override
    public boolean performAction(int i, int j, Bundle bundle) {
        // Arguments go through unchanged: virtual view id, action and action arguments.
        return node.performAction(i, j, bundle);
    }

    @Override
    public List<Object> findAccessibilityNodeInfosByText(String s, int i) {
        // Arguments are the search text and the virtual view id of the node to start from.
        List<AccessibilityNodeCompat> list = node.findAccessibilityNodeInfosByText(s, i);
        // A provider that finds no list (the base class) gives null, as the platform's does.
        if (list == null)
            return null;
        // An empty compat list gives an empty list, not null.
        List<Object> list1 = new ArrayList<Object>();
        // Each element is unwrapped to its getNodeInfo value.
        for (int j = 0, size = list.size(); j < size; j++)
            list1.add(((AccessibilityNodeCompat) list.get(j)).getNodeInfo());

        return list1;
    }

    @Override
    public Object createAccessibilityNodeInfo(int i) {
        // i is the virtual view id as the platform passes it.
        AccessibilityNodeCompat accessibilitynodecompat = node.createAccessibilityNodeInfo(i);
        // A missing node is passed back as null instead of being unwrapped.
        if (accessibilitynodecompat == null) {
            return null;
        } else {
            return accessibilitynodecompat.getNodeInfo();
        }
    }

}
