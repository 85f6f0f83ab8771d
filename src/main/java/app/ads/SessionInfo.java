/*
 * Builds the location part of a session record. It reads the per-package analytics preferences and
 * the last known location when location is enabled. Serialisation writes the location keys and
 * then the base fields into the same flat JSON object. Parsing reads both from one object, and a
 * parsed location is kept only if it is valid.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session record that adds an optional location to the fields of SessionEvent.
 */
public final class SessionInfo extends SessionEvent
  implements MessageSerializer
{
  LocationInfo locationInfo;

  public SessionInfo()
  {
  }

  public SessionInfo(Context context, String sessionId)
  {
    this.sessionId = sessionId;
    // A location is attached only when enableLocation is set and shouldUpdateLocation accepts
    // the last known location. Otherwise it stays null.
    if (AnalyticsConfig.enableLocation)
    {
      // The preferences file name is per package; mode 0 is private mode, and the file is handed
      // to shouldUpdateLocation.
      SharedPreferences localSharedPreferences = context.getSharedPreferences("mobclick_agent_state_" + context.getPackageName(), 0);
      Location localLocation = ContextUtil.getLastLocation(context);
      if (LocationInfo.shouldUpdateLocation(localLocation, localSharedPreferences))
        locationInfo = new LocationInfo(localLocation);
      else
        locationInfo = null;
    }
    else
    {
      locationInfo = null;
    }
  }

  @Override
  public final boolean isValid()
  {
    // A missing location is only logged; the result is left entirely to super.isValid.
    if ((locationInfo == null) && (AnalyticsConfig.enableLocation))
      AdsLog.debug("MobclickAgent", "missing location info in Launch");
    return super.isValid();
  }

  @Override
  public final void parseJson(JSONObject paramJSONObject)
  {
    // A null object leaves every field as it was.
    if (paramJSONObject == null)
      return;
    try
    {
      super.parseJson(paramJSONObject);
      LocationInfo localLocationInfo = new LocationInfo();
      localLocationInfo.parseJson(paramJSONObject);
      // An invalid parsed location leaves the previous locationInfo in place, which is null after
      // the no-argument constructor.
      if (localLocationInfo.isValid())
        locationInfo = localLocationInfo;
    }
    catch (Exception localException)
    {
      // Any exception, including one from super.parseJson, is printed and swallowed; fields set
      // before the failure stay set.
      localException.printStackTrace();
    }
  }

  @Override
  public final void writeToJson(JSONObject paramJSONObject)
    throws JSONException
  {
    // Location keys go into the same object ahead of the base fields; a null location writes no
    // location keys.
    if (locationInfo != null)
      locationInfo.writeToJson(paramJSONObject);
    super.writeToJson(paramJSONObject);
  }
}
