/*
 * Feeds gyroscope readings into the ad web view's device-motion script. Each event converts the
 * three values from radians to degrees, stores them in gyroscope_values, and sends devicemotionJs
 * filled with the latest linear acceleration, accelerometer and gyroscope values.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class GyroscopeSensorListener implements SensorEventListener {
    private AdWebView webView;

    public GyroscopeSensorListener(AdWebView adWebView) {
        super();
        this.webView = adWebView;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Math.toDegrees maps 1.0 to about 57.2958 and -0.5 to about -28.65.
        this.webView.gyroscope_values[0] = (float) Math.toDegrees(event.values[0]);
        this.webView.gyroscope_values[1] = (float) Math.toDegrees(event.values[1]);
        this.webView.gyroscope_values[2] = (float) Math.toDegrees(event.values[2]);
        // The nine format arguments are three linear acceleration values, three accelerometer
        // values, then the gyroscope values in index order 1, 2, 0; the acceleration arrays are
        // only read here and hold whatever was last stored in them.
        this.webView.loadSensorJS(
                this.webView.motionSensorSupport,
                String.format(this.webView.devicemotionJs,
                        new Object[] {
                                Float.valueOf(this.webView.linear_acceleration_values[0]),
                                Float.valueOf(this.webView.linear_acceleration_values[1]),
                                Float.valueOf(this.webView.linear_acceleration_values[2]),
                                Float.valueOf(this.webView.accelerometer_values[0]),
                                Float.valueOf(this.webView.accelerometer_values[1]),
                                Float.valueOf(this.webView.accelerometer_values[2]),
                                Float.valueOf(this.webView.gyroscope_values[1]),
                                Float.valueOf(this.webView.gyroscope_values[2]),
                                Float.valueOf(this.webView.gyroscope_values[0]) }));
    }
}
