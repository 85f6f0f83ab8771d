/*
 * Thin static pass-throughs to ValueAnimator.getFrameDelay and View.setLayerType, which exist only
 * from Android API level 11.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.view.View;

class ViewApi11Helper {
    static long getFrameDelay() {
        return ValueAnimator.getFrameDelay();
    }

    public static void setLayerType(View view, int layerType, Paint paint) {
        view.setLayerType(layerType, paint);
    }
}
