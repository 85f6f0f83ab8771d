/*
 * Session event that adds a session id to the base event. isValid rejects a null id before
 * deferring to the base checks. The id is written to and read from the "session_id" JSON key after
 * the base fields, and fromJson throws JSONException when that key is absent.
 */
package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Session information for MobclickAgent
 */
public class SessionEvent extends BaseSessionEvent {
  /**
   * Session id.
   */
  public String sessionId;

  @Override
  public boolean isValid() {
    if (sessionId == null) {
      AdsLog.error("MobclickAgent", "Session id is not initialized");
      return false;
    }
    return super.isValid();
  }

  @Override
  public void toJson(JSONObject jo) throws JSONException {
    super.toJson(jo);
    jo.put("session_id", sessionId);
  }

  @Override
  public void fromJson(JSONObject jo) throws JSONException {
    super.fromJson(jo);
    sessionId = jo.getString("session_id");
  }
}
