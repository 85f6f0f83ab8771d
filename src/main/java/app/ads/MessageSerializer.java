/*
 * Contract for records that write their fields into a JSONObject and report whether they are
 * valid.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

public abstract interface MessageSerializer
{
  public abstract void writeToJson(JSONObject paramJSONObject)
    throws JSONException;
  public abstract boolean isValid();
}
