/*
 * Adapts platform accessibility callbacks to an AccessibilityDelegateCompat. Each listener method
 * forwards its arguments unchanged to compat and returns compat's result. The one exception is
 * node-info initialisation, which first wraps its raw argument. IcsImpl.newBridge makes one of
 * these per compat instance and hands it to IcsAccessibilityHelper.createAccessibilityDelegate.
 * The delegate that results therefore routes its events back into that compat's methods.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityBridgeListener
  implements IcsAccessibilityHelper.Listener
{
  /**
   * Target of every callback; the methods shown read only this field.
   */
  final AccessibilityDelegateCompat compat;
  final AccessibilityDelegateCompat.IcsImpl impl;

  AccessibilityBridgeListener(AccessibilityDelegateCompat.IcsImpl paramIcsImpl, AccessibilityDelegateCompat paramAccessibilityDelegateCompat)
  {
    impl = paramIcsImpl;
    compat = paramAccessibilityDelegateCompat;
  }

  @Override
  public boolean dispatchPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    return compat.dispatchPopulateAccessibilityEvent(paramView, paramAccessibilityEvent);
  }

  @Override
  public void onInitializeAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    compat.onInitializeAccessibilityEvent(paramView, paramAccessibilityEvent);
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View paramView, Object paramObject)
  {
    // The node arrives as an untyped Object, and compat's method takes an AccessibilityNodeCompat,
    // so it is wrapped here; IcsImpl.onInitializeAccessibilityNodeInfo unwraps it again with
    // getNodeInfo.
    AccessibilityNodeCompat localAccessibilityNodeCompat = new AccessibilityNodeCompat(paramObject);
    compat.onInitializeAccessibilityNodeInfo(paramView, localAccessibilityNodeCompat);
  }

  @Override
  public void onPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    compat.onPopulateAccessibilityEvent(paramView, paramAccessibilityEvent);
  }

  @Override
  public boolean onRequestSendAccessibilityEvent(ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    return compat.onRequestSendAccessibilityEvent(paramViewGroup, paramView, paramAccessibilityEvent);
  }

  @Override
  public void sendAccessibilityEvent(View paramView, int paramInt)
  {
    compat.sendAccessibilityEvent(paramView, paramInt);
  }

  @Override
  public void sendAccessibilityEventUnchecked(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    compat.sendAccessibilityEventUnchecked(paramView, paramAccessibilityEvent);
  }
}
