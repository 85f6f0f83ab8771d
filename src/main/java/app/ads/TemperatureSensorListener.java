/*
 * Sensor listener that treats the first reading as Celsius and stores it in view.temp_value. It
 * formats view.temperatureJs with Fahrenheit, Celsius and Kelvin, in that order. The script is
 * then passed to loadSensorJS together with the view's temperatureSensorSupport value. Accuracy
 * changes are ignored.
 */
package app.ads;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.adsmogo.ycm.android.ads.views.AdWebView;

public final class TemperatureSensorListener
  implements SensorEventListener
{
  private AdWebView view;

  public TemperatureSensorListener(AdWebView adWebView)
  {
    view = adWebView;
  }

  @Override
  public final void onAccuracyChanged(Sensor sensor, int accuracy)
  {
  }

  @Override
  public final void onSensorChanged(SensorEvent event)
  {
    view.temp_value = event.values[0];
    // Fahrenheit, Celsius and Kelvin values for the script template.
    float fahrenheit = view.temp_value * 9.0F / 5.0F + 32.0F;
    // Example: a reading of 25.0 gives 77.0 Fahrenheit as a float and 298.15 Kelvin as a double.
    double kelvin = view.temp_value + 273.15D;
    view.loadSensorJS(view.temperatureSensorSupport, String.format(view.temperatureJs, new Object[] { Float.valueOf(fahrenheit), Float.valueOf(view.temp_value), Double.valueOf(kelvin) }));
  }
}
