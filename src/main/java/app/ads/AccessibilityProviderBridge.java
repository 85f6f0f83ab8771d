/*
 * Adapts the platform's AccessibilityNodeProvider calls to a BridgeCallback. Each of the three
 * overridden methods forwards its arguments unchanged to the delegate and casts the untyped result
 * to the type the platform expects.
 */
package app.ads;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

final class AccessibilityProviderBridge extends AccessibilityNodeProvider {
	final BridgeFactory.BridgeCallback delegate;

	AccessibilityProviderBridge(BridgeFactory.BridgeCallback callback) {
		delegate = callback;
	}

	public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
		return (AccessibilityNodeInfo) this.delegate.createAccessibilityNodeInfo(i);
	}

	public final List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(
			String text, int virtualViewId) {
		// The double cast through a raw List converts without copying, so an element of the wrong
		// type fails only when it is later read.
		return (List<AccessibilityNodeInfo>) (List) this.delegate.findAccessibilityNodeInfosByText(text,
				virtualViewId);
	}

	public final boolean performAction(int virtualViewId, int action,
			Bundle arguments) {
		return this.delegate.performAction(virtualViewId, action, arguments);
	}

}
