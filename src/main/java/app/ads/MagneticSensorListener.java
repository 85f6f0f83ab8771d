/*
 * Turns magnetic field readings into a strength level for the ad web view: each event stores the
 * three values, buckets the length of their vector into levels 1 to 4, and passes the level and
 * values to devicemagneticfieldJs.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class MagneticSensorListener implements SensorEventListener {
    private AdWebView webView;

    public MagneticSensorListener(AdWebView adWebView) {
	super();
	this.webView = adWebView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
	int magnitude;
	// The values and the level are updated together under magneticObject, so any code holding that
	// lock sees them as one consistent update.
	synchronized (this.webView.magneticObject) {
	    this.webView.magnetic_field_values[0] = event.values[0];
	    this.webView.magnetic_field_values[1] = event.values[1];
	    this.webView.magnetic_field_values[2] = event.values[2];
	    // The length is truncated to int. For example, 30, 40, 0 gives 50 and level 1; 120, 160, 0
	    // gives 200 and level 2; and 300, 400, 0 gives 500 and level 4.
	    magnitude = (int) Math.sqrt(((this.webView.magnetic_field_values[0]
		    * this.webView.magnetic_field_values[0])
		    + (this.webView.magnetic_field_values[1]
		    * this.webView.magnetic_field_values[1])) + (this.webView.magnetic_field_values[2]
		    * this.webView.magnetic_field_values[2]));
	    if (magnitude < 150) {
		this.webView.magneticLevel = 1;
	    } else {
		if (magnitude >= 150 && magnitude < 300) {
		    this.webView.magneticLevel = 2;
		} else {
		    if (magnitude >= 300 && magnitude < 500) {
			this.webView.magneticLevel = 3;
		    } else if (magnitude >= 500) {
			this.webView.magneticLevel = 4;
		    }
		}
	    }
	}
	this.webView.loadSensorJS(this.webView.magneticSensorSupport,
		String.format(this.webView.devicemagneticfieldJs, new Object[] {
		    this.webView.magneticLevel,
		    this.webView.magnetic_field_values[0],
		    this.webView.magnetic_field_values[1],
		    this.webView.magnetic_field_values[2] }));
    }
}
