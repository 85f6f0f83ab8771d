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
        AdWebView _webview = this.webView;
        float[] _gcvs = _webview.gyroscope_values;
        // Gyroscope rates arrive in radians per second and are stored in degrees, so 1.0 becomes
        // about 57.3.
        float _degree = (float) Math.toDegrees(event.values[0]);
        _gcvs[0] = Float.valueOf(_degree).floatValue();
        _webview = this.webView;
        _gcvs = _webview.gyroscope_values;
        _degree = (float) Math.toDegrees(event.values[1]);
        _gcvs[1] = Float.valueOf(_degree).floatValue();
        _webview = this.webView;
        _gcvs = _webview.gyroscope_values;
        _degree = (float) Math.toDegrees(event.values[2]);
        _gcvs[2] = Float.valueOf(_degree).floatValue();
        AdWebView webview2 = this.webView;
        // Acceleration values are passed in x, y, z order, but the gyroscope ones as 1, 2, 0. The
        // placeholders in devicemotionJs depend on this order. The JS is rebuilt on every
        // gyroscope event from the latest stored acceleration values.
        webview2.loadSensorJS(
                webview2.motionSensorSupport,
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
