package app.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A record of the analytics cache: the time it happened, written to and read from JSON.
 */
public abstract class BaseSessionEvent implements MessageSerializer {
    /** When the record was made, in ms since the epoch. */
    public long time = System.currentTimeMillis();

    /**
     * Valid while time is positive; a stored 0 or negative time read by fromJson makes the record
     * invalid.
     */
    public boolean isValid() {
        return time > 0;
    }

    public void toJson(JSONObject jo) throws JSONException {
        jo.put("time", time);
    }

    public void fromJson(JSONObject jo) throws JSONException {
        // getLong throws JSONException when "time" is missing.
        time = jo.getLong("time");
    }

    /** Reads the fields back from jo. */
    public void parseJson(JSONObject jo) throws JSONException {
        fromJson(jo);
    }

    /** Writes the fields into jo. */
    public void writeToJson(JSONObject jo) throws JSONException {
        toJson(jo);
    }
}
