/*
 * Chooses, once at class load, how to read horizontal velocity from a VelocityTracker. On API 11
 * and later it goes through VelocityTrackerUtil with the pointer id. On older versions it uses the
 * tracker's own getXVelocity. The tracker must already have had computeCurrentVelocity called for
 * the value to be meaningful.
 */
package app.ads;

import android.os.Build;
import android.view.VelocityTracker;

public class VelocityCompat {

    static interface VelocityImpl {
        float getXVelocity(VelocityTracker tracker, int pointerId);
    }

    static class BaseVelocityImpl implements VelocityImpl {
        @Override
        public float getXVelocity(VelocityTracker tracker, int pointerId) {
            // pointerId is ignored here, so the result is for the tracker's primary pointer.
            return tracker.getXVelocity();
        }
    }

    static class HoneycombVelocityImpl implements VelocityImpl {
        @Override
        public float getXVelocity(VelocityTracker tracker, int pointerId) {
            return VelocityTrackerUtil.getXVelocity(tracker, pointerId);
        }
    }

    /**
     * This is set only in the static block below and shared by all callers.
     */
    static VelocityImpl impl;

    static {
		final int version = Build.VERSION.SDK_INT;
        if (version >= 11) {
            impl = new HoneycombVelocityImpl();
        } else {
            impl = new BaseVelocityImpl();
        }
    }

    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return impl.getXVelocity(tracker, pointerId);
    }
}
