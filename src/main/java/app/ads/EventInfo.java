package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The end of a visit: the session it belongs to and how long the app was in front, in ms.
 */
public final class EventInfo extends SessionEvent {
    public long duration;

    public EventInfo() {
    }

    public EventInfo(String sessionId, long duration) {
        this.sessionId = sessionId;
        this.duration = duration;
    }

    @Override
    public boolean isValid() {
        // Zero is valid; only a negative duration is rejected here.
        return duration >= 0 && super.isValid();
    }

    @Override
    public void toJson(JSONObject jo) throws JSONException {
        super.toJson(jo);
        jo.put("duration", duration);
    }

    @Override
    public void fromJson(JSONObject jo) throws JSONException {
        super.fromJson(jo);
        // getLong throws JSONException when "duration" is missing or not a number.
        duration = jo.getLong("duration");
    }
}
