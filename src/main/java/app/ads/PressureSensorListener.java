/*
 * Passes each pressure reading to an AdWebView: the value is stored in pressure_value and
 * formatted into atmpressureJs for loadSensorJS. Unlike the light and proximity listeners, it
 * takes no lock.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class PressureSensorListener implements SensorEventListener {
    
    public PressureSensorListener(AdWebView view) {
	this.view = view;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
	// Nothing here
    }

    public void onSensorChanged(SensorEvent event) {
	view.pressure_value = event.values[0];
	view.loadSensorJS(view.atmPressureSensorSupport, String.format(view.atmpressureJs,
	        new Object[] { Float.valueOf(view.pressure_value) }));

    }

    private AdWebView view;
}
