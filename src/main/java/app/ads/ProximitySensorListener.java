/*
 * Turns each proximity reading into a near or far level for an AdWebView and passes that level to
 * loadSensorJS through deviceproximityJs, under the view's proximityObject lock.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class ProximitySensorListener implements SensorEventListener {

    public ProximitySensorListener(AdWebView adWebView) {
	view = adWebView;
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	// Nothing here
    }

    public final void onSensorChanged(SensorEvent event) {
	synchronized (view.proximityObject) {
	    view.proximity_value = event.values[0];
	    // A reading of 3.0 or less counts as near (1) and anything greater as far (0), so 5.0
	    // gives 0.
	    if (view.proximity_value <= 3.0d) {
		view.proximityLevel = 1;
	    } else {
		view.proximityLevel = 0;
	    }

	    view.loadSensorJS(view.proximitySensorSupport, String.format(
		    view.deviceproximityJs, new Object[] { Integer.valueOf(view.proximityLevel) }));
	}
    }

    private AdWebView view;
}
