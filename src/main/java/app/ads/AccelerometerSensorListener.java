/*
 * Each accelerometer reading is copied into the AdWebView's shared sensor arrays. Orientation is
 * then recomputed in degrees from the accelerometer values and the stored magnetic-field values.
 * Finally, one device-motion and one device-orientation JavaScript string are built and passed to
 * loadSensorJS. The listener holds no state of its own, so the linear-acceleration, gyroscope and
 * magnetic-field values sent here are whatever the web view's arrays hold at that moment.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class AccelerometerSensorListener implements SensorEventListener
{
    private AdWebView webView;
    
    public AccelerometerSensorListener(AdWebView adWebView)
    {
        webView = adWebView;
    }
    
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(SensorEvent event)
    {
        // The three axes are copied before getRotationMatrix, which reads accelerometer_values as
        // its gravity input.
        webView.accelerometer_values[0] = event.values[0];
        webView.accelerometer_values[1] = event.values[1];
        webView.accelerometer_values[2] = event.values[2];
        
        // The boolean result is ignored, so the orientation below comes from whatever
        // rotationMatrix holds after the call.
        SensorManager.getRotationMatrix(webView.rotationMatrix, null, webView.accelerometer_values, webView.magnetic_field_values);
        SensorManager.getOrientation(webView.rotationMatrix, webView.orientation_values);
        
        // getOrientation fills azimuth, pitch and roll in radians; each is converted to degrees in
        // place.
        webView.orientation_values[0] = (float)Math.toDegrees(webView.orientation_values[0]);
        webView.orientation_values[1] = (float)Math.toDegrees(webView.orientation_values[1]);
        webView.orientation_values[2] = (float)Math.toDegrees(webView.orientation_values[2]);
        
        // Azimuth is remapped into 0 to 360: values from -180 to -90 become abs(a) - 90, so -120
        // gives 30; all others become 270 - a, so 0 gives 270, 90 gives 180 and -60 gives 330.
        if (-180.0F <= webView.orientation_values[0] && webView.orientation_values[0] <= -90.0F)
        {
            webView.orientation_values[0] = Math.abs(webView.orientation_values[0]) - 90.0F;
        }
        else
        {
            webView.orientation_values[0] = 270.0F - webView.orientation_values[0];
        }
        
        // Pitch is negated before being reported.
        webView.orientation_values[1] = -webView.orientation_values[1];
        // Arguments go in this order: linear acceleration x, y, z, then accelerometer x, y, z,
        // then gyroscope indices 1, 2, 0.
        webView.loadSensorJS
        (
            webView.motionSensorSupport, 
            String.format(webView.devicemotionJs, new Object[] {
                Float.valueOf(webView.linear_acceleration_values[0]), 
                Float.valueOf(webView.linear_acceleration_values[1]), 
                Float.valueOf(webView.linear_acceleration_values[2]), 
                Float.valueOf(webView.accelerometer_values[0]), 
                Float.valueOf(webView.accelerometer_values[1]), 
                Float.valueOf(webView.accelerometer_values[2]), 
                Float.valueOf(webView.gyroscope_values[1]), 
                Float.valueOf(webView.gyroscope_values[2]), 
                Float.valueOf(webView.gyroscope_values[0]) })
        );
        // The orientation string receives pitch, roll and then the remapped azimuth, in that
        // order.
        webView.loadSensorJS
        (
            webView.orientationSensorSupport, 
            String.format(webView.deviceorientationJs, new Object[] {
                Float.valueOf(webView.orientation_values[1]),
                Float.valueOf(webView.orientation_values[2]),
                Float.valueOf(webView.orientation_values[0])
            })
        );
    }
}
