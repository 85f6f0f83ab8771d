/*
 * Static wrapper returning a tracker's X velocity for one pointer id.
 */
package app.ads;

import android.view.VelocityTracker;

class VelocityTrackerUtil {

	public static float getXVelocity(VelocityTracker tracker, int pointerId) {
		return tracker.getXVelocity(pointerId);
	}
}
