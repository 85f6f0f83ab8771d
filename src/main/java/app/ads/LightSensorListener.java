/*
 * Feeds light readings into an AdWebView: each reading is stored, bucketed into a level from 1 to
 * 4, and passed with the raw value to loadSensorJS through the devicelightJs format string. All of
 * this happens under the view's lightObject lock.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class LightSensorListener implements SensorEventListener {
    private AdWebView view;

    public LightSensorListener(AdWebView adWebView) {
        this.view = adWebView;
    }

    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public final void onSensorChanged(SensorEvent event) {
        synchronized (this.view.lightObject) {
            this.view.light_value = event.values[0];
            // Below 100 is level 1, 100 up to 400 is 2, 400 up to 10000 is 3, and 10000 or more is
            // 4; a reading of 250 gives 2. A NaN reading matches no branch and keeps the previous
            // level.
            if (this.view.light_value < 100.0F)
                this.view.lightLevel = 1;
            else if ((this.view.light_value >= 100.0F) && (this.view.light_value < 400.0F))
                this.view.lightLevel = 2;
            else if ((this.view.light_value >= 400.0F) && (this.view.light_value < 10000.0F))
                this.view.lightLevel = 3;
            else if (this.view.light_value >= 10000.0F)
                this.view.lightLevel = 4;
            this.view.loadSensorJS(this.view.lightSensorSupport, String.format(this.view.devicelightJs, new Object[]{Integer.valueOf(this.view.lightLevel), Float.valueOf(this.view.light_value)}));
        }
    }
}
