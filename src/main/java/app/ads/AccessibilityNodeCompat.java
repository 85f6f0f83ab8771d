/*
 * Wraps an accessibility node object and forwards addAction, setScrollable and setClassName to one
 * strategy that is picked once per process from the SDK level. On API 14 and above the calls reach
 * AccessibilityNodeHelper, which casts the object to AccessibilityNodeInfo. Below 14, BaseImpl
 * ignores them. Equality and hashing follow the wrapped node, so two wrappers of the same node
 * compare equal.
 */
package app.ads;

import android.os.Build;

public class AccessibilityNodeCompat {
    static interface AccessibilityNodeImpl {
        public void addAction(Object nodeInfo, int actionId);
        public void setScrollable(Object nodeInfo, boolean scrollable);
        public void setClassName(Object nodeInfo, CharSequence text);
    }

    static class BaseImpl implements AccessibilityNodeImpl {
        public void addAction(Object nodeInfo, int actionId) {}
        public void setScrollable(Object nodeInfo, boolean scrollable) {}
        public void setClassName(Object nodeInfo, CharSequence text) {}
    }

    static class IcsImpl extends BaseImpl {
        @Override
        public void addAction(Object nodeInfo, int actionId) {
            AccessibilityNodeHelper.addAction(nodeInfo, actionId);
        }

        @Override
        public void setScrollable(Object nodeInfo, boolean scrollable) {
            AccessibilityNodeHelper.setScrollable(nodeInfo, scrollable);
        }

        @Override
        public void setClassName(Object nodeInfo, CharSequence text) {
            AccessibilityNodeHelper.setClassName(nodeInfo, text);
        }
    }

    /**
     * Adds nothing to IcsImpl, so API 16 and later behave exactly like API 14 and 15.
     */
    static class JellyBeanImpl extends IcsImpl { }

    static {
        // Runs once when the class loads, testing from the highest level down: SDK 15 fails the
        // first test and gets IcsImpl, while SDK 13 falls through to the no-op BaseImpl.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new JellyBeanImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new IcsImpl();
        } else {
            impl = new BaseImpl();
        }
    }

    private final Object nodeInfo;
    /**
     * Has no initializer, so the value the static block above assigns is not reset, even though
     * this declaration comes later in the class.
     */
    private static AccessibilityNodeImpl impl;

    /**
     * The node is held as Object, and on API 14 and above it must be an AccessibilityNodeInfo, or
     * the helper's cast throws on the first forwarded call.
     */
    public AccessibilityNodeCompat(Object nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public Object getNodeInfo() {
        return nodeInfo;
    }

    public void addAction(int action) {
        impl.addAction(nodeInfo, action);
    }

    public void setScrollable(boolean scrollable) {
        impl.setScrollable(nodeInfo, scrollable);
    }

    public void setClassName(CharSequence className) {
        impl.setClassName(nodeInfo, className);
    }

    @Override
    public int hashCode() {
        // A wrapper around null hashes to 0, which matches equals treating two null-node wrappers
        // as equal.
        if (nodeInfo == null) {
            return 0;
        } else {
            return nodeInfo.hashCode();
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AccessibilityNodeCompat other = (AccessibilityNodeCompat) obj;
        if (nodeInfo == null) {
            if (other.nodeInfo != null)
                return false;
        } else if (!nodeInfo.equals(other.nodeInfo))
            return false;
        return true;
    }
}
