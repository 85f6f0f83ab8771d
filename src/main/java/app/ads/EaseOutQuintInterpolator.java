/*
 * Ease-out quintic curve f(t) = (t - 1)^5 + 1, so f(0) = 0, f(0.5) = 0.96875 and f(1) = 1.
 */
package app.ads;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

    public float getInterpolation(float t) {
        return (float) ((t = t - 1.0f) * t * t * t * t + 1.0f);
    }

}
