/*
 * Compatibility layer for view accessibility delegation. It selects one implementation per process
 * by API level and sends every public call through it. Each instance owns a bridge object made by
 * that implementation. On API 14 and 15 the bridge calls back into this instance's public methods,
 * so overriding them changes what the bridge reports. The public methods in turn pass the
 * class-wide defaultDelegate to the implementation. Below API 14, BaseImpl turns every call into a
 * no-op or a fixed result.
 */
package app.ads;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat
{
  /**
   * Assigned once in the static block and read by every instance and call, so it stays fixed for
   * the life of the process.
   */
  private static AccessibilityImpl IMPL;
  /**
   * Made once by IMPL.newDelegate and shared by all instances; under BaseImpl it is null, and
   * BaseImpl never reads it.
   */
  private static final Object defaultDelegate;
  /**
   * Built per instance from the static IMPL, which is already set because the static block runs
   * before any constructor. It is null under BaseImpl. On API 14 and 15 it wraps an
   * AccessibilityBridgeListener that holds this instance.
   */
  final Object bridge = IMPL.newBridge(this);

  // Picks the implementation matching the platform's API level.
  static
  {
    // Example: SDK 15 selects IcsImpl, so events reach IcsAccessibilityHelper, but
    // getAccessibilityNodeProvider returns null and performAccessibilityAction returns false, both
    // inherited from BaseImpl; SDK 16 and above also get node providers and actions.
    if (Build.VERSION.SDK_INT >= 16)
      IMPL = new JellyBeanImpl();
    else if (Build.VERSION.SDK_INT >= 14)
      IMPL = new IcsImpl();
    else
      IMPL = new BaseImpl();
    defaultDelegate = IMPL.newDelegate();
  }

  Object getBridge()
  {
    return bridge;
  }

  /**
   * Like every public method below, this passes defaultDelegate rather than bridge, so a call
   * arriving from the bridge ends at the shared delegate instead of looping back into the bridge.
   */
  public void sendAccessibilityEvent(View paramView, int paramInt)
  {
    IMPL.sendAccessibilityEvent(defaultDelegate, paramView, paramInt);
  }

  public void sendAccessibilityEventUnchecked(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    IMPL.sendAccessibilityEventUnchecked(defaultDelegate, paramView, paramAccessibilityEvent);
  }

  public boolean dispatchPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    return IMPL.dispatchPopulateAccessibilityEvent(defaultDelegate, paramView, paramAccessibilityEvent);
  }

  public void onPopulateAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    IMPL.onPopulateAccessibilityEvent(defaultDelegate, paramView, paramAccessibilityEvent);
  }

  public void onInitializeAccessibilityEvent(View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    IMPL.onInitializeAccessibilityEvent(defaultDelegate, paramView, paramAccessibilityEvent);
  }

  public void onInitializeAccessibilityNodeInfo(View paramView, AccessibilityNodeCompat paramAccessibilityNodeCompat)
  {
    IMPL.onInitializeAccessibilityNodeInfo(defaultDelegate, paramView, paramAccessibilityNodeCompat);
  }

  public boolean onRequestSendAccessibilityEvent(ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent)
  {
    return IMPL.onRequestSendAccessibilityEvent(defaultDelegate, paramViewGroup, paramView, paramAccessibilityEvent);
  }

  public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View paramView)
  {
    return IMPL.getAccessibilityNodeProvider(defaultDelegate, paramView);
  }

  public boolean performAccessibilityAction(View paramView, int paramInt, Bundle paramBundle)
  {
    return IMPL.performAccessibilityAction(defaultDelegate, paramView, paramInt, paramBundle);
  }

  /**
   * Per-level operations; the first Object parameter is the delegate object supplied by the
   * caller, which an implementation may ignore.
   */
  static abstract interface AccessibilityImpl
  {
    public abstract void onInitializeAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void onPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract void sendAccessibilityEventUnchecked(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract Object newDelegate();

    public abstract Object newBridge(AccessibilityDelegateCompat paramAccessibilityDelegateCompat);

    public abstract AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object paramObject, View paramView);

    public abstract void sendAccessibilityEvent(Object paramObject, View paramView, int paramInt);

    public abstract void onInitializeAccessibilityNodeInfo(Object paramObject, View paramView, AccessibilityNodeCompat paramAccessibilityNodeCompat);

    public abstract boolean performAccessibilityAction(Object paramObject, View paramView, int paramInt, Bundle paramBundle);

    public abstract boolean dispatchPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent);

    public abstract boolean onRequestSendAccessibilityEvent(Object paramObject, ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent);
  }

  /**
   * Fallback below API 14: nothing is created, event hooks do nothing, dispatch and actions report
   * false, and the node provider is null.
   */
  static class BaseImpl
    implements AccessibilityDelegateCompat.AccessibilityImpl
  {
    @Override
    public Object newDelegate()
    {
      return null;
    }

    @Override
    public Object newBridge(AccessibilityDelegateCompat paramAccessibilityDelegateCompat)
    {
      return null;
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      return false;
    }

    @Override
    public void onPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
    }

    @Override
    public void onInitializeAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(Object paramObject, View paramView, AccessibilityNodeCompat paramAccessibilityNodeCompat)
    {
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(Object paramObject, ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      // Returning true lets a child's send request go ahead even though no delegate exists.
      return true;
    }

    @Override
    public void sendAccessibilityEvent(Object paramObject, View paramView, int paramInt)
    {
    }

    @Override
    public void sendAccessibilityEventUnchecked(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object paramObject, View paramView)
    {
      return null;
    }

    @Override
    public boolean performAccessibilityAction(Object paramObject, View paramView, int paramInt, Bundle paramBundle)
    {
      return false;
    }
  }

  /**
   * API 14 and 15: event hooks go to IcsAccessibilityHelper with the given delegate object; node
   * providers and actions are not overridden and keep BaseImpl's null and false.
   */
  static class IcsImpl extends AccessibilityDelegateCompat.BaseImpl
  {
    @Override
    public Object newDelegate()
    {
      return IcsAccessibilityHelper.createDelegate();
    }

    @Override
    public Object newBridge(AccessibilityDelegateCompat paramAccessibilityDelegateCompat)
    {
      // The listener sends the helper's callbacks back to paramAccessibilityDelegateCompat's
      // public methods.
      return IcsAccessibilityHelper.createAccessibilityDelegate(new AccessibilityBridgeListener(this, paramAccessibilityDelegateCompat));
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      return IcsAccessibilityHelper.dispatchPopulateAccessibilityEvent(paramObject, paramView, paramAccessibilityEvent);
    }

    @Override
    public void onInitializeAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      IcsAccessibilityHelper.onInitializeAccessibilityEvent(paramObject, paramView, paramAccessibilityEvent);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(Object paramObject, View paramView, AccessibilityNodeCompat paramAccessibilityNodeCompat)
    {
      // The helper takes the raw node-info object, so the compat wrapper is unwrapped here, the
      // reverse of the wrapping in AccessibilityBridgeListener.
      Object localObject = paramAccessibilityNodeCompat.getNodeInfo();
      IcsAccessibilityHelper.onInitializeAccessibilityNodeInfo(paramObject, paramView, localObject);
    }

    @Override
    public void onPopulateAccessibilityEvent(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      IcsAccessibilityHelper.onPopulateAccessibilityEvent(paramObject, paramView, paramAccessibilityEvent);
    }

    @Override
    public boolean onRequestSendAccessibilityEvent(Object paramObject, ViewGroup paramViewGroup, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      return IcsAccessibilityHelper.onRequestSendAccessibilityEvent(paramObject, paramViewGroup, paramView, paramAccessibilityEvent);
    }

    @Override
    public void sendAccessibilityEvent(Object paramObject, View paramView, int paramInt)
    {
      IcsAccessibilityHelper.sendAccessibilityEvent(paramObject, paramView, paramInt);
    }

    @Override
    public void sendAccessibilityEventUnchecked(Object paramObject, View paramView, AccessibilityEvent paramAccessibilityEvent)
    {
      IcsAccessibilityHelper.sendAccessibilityEventUnchecked(paramObject, paramView, paramAccessibilityEvent);
    }
  }

  /**
   * API 16 and above: inherits the ICS event hooks, builds its own bridge, and adds node providers
   * and actions through AccessibilityDelegateHelper.
   */
  static class JellyBeanImpl extends AccessibilityDelegateCompat.IcsImpl
  {
    @Override
    public Object newBridge(AccessibilityDelegateCompat paramAccessibilityDelegateCompat)
    {
      return AccessibilityDelegateHelper.wrapDelegate(new JellyBeanDelegate(this, paramAccessibilityDelegateCompat));
    }

    @Override
    public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(Object paramObject, View paramView)
    {
      Object localObject = AccessibilityDelegateHelper.getNodeProvider(paramObject, paramView);
      // A null raw provider yields null rather than an empty wrapper, so callers can test for its
      // absence.
      if (localObject != null)
        return new AccessibilityNodeProviderCompat(localObject);
      return null;
    }

    @Override
    public boolean performAccessibilityAction(Object paramObject, View paramView, int paramInt, Bundle paramBundle)
    {
      return AccessibilityDelegateHelper.performAction(paramObject, paramView, paramInt, paramBundle);
    }
  }
}
