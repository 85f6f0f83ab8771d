/*
 * Holds the cached analytics records in three lists. load reads them from JSON keyed session,
 * event and error, and serialize writes them back under the same keys. merge and clear combine or
 * empty the lists, and getCount totals all three.
 */
package app.ads;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of the analytics cache: sessions started, visits ended (events) and errors.
 */
public final class SessionData {
    public final ArrayList<EventInfo> events = new ArrayList<EventInfo>();
    public final ArrayList<SessionInfo> sessions = new ArrayList<SessionInfo>();
    public final ArrayList<ErrorInfo> errors = new ArrayList<ErrorInfo>();

    public int getCount() {
        return events.size() + sessions.size() + errors.size();
    }

    /** Adds the valid records of a serialized cache; broken ones are skipped. */
    public void load(JSONObject jo) {
        JSONArray array = jo.optJSONArray("session");
        // A missing key, or one whose value is not an array, gives null here and leaves that list
        // as it was.
        for (int i = 0; array != null && i < array.length(); i++) {
            SessionInfo session = new SessionInfo();
            if (read(session, array.optJSONObject(i))) {
                sessions.add(session);
            }
        }
        array = jo.optJSONArray("event");
        for (int i = 0; array != null && i < array.length(); i++) {
            EventInfo event = new EventInfo();
            if (read(event, array.optJSONObject(i))) {
                events.add(event);
            }
        }
        array = jo.optJSONArray("error");
        for (int i = 0; array != null && i < array.length(); i++) {
            ErrorInfo error = new ErrorInfo();
            if (read(error, array.optJSONObject(i))) {
                errors.add(error);
            }
        }
    }

    /**
     * Keeps a record only when isValid holds after parsing; any exception counts as invalid, so
     * one broken entry does not stop the rest of the load.
     */
    private static boolean read(BaseSessionEvent record, JSONObject jo) {
        try {
            record.parseJson(jo);
            return record.isValid();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Appends without dropping duplicates; the other instance keeps its own records.
     */
    public void merge(SessionData other) {
        events.addAll(other.events);
        sessions.addAll(other.sessions);
        errors.addAll(other.errors);
    }

    public void clear() {
        events.clear();
        sessions.clear();
        errors.clear();
    }

    /**
     * All three keys are always written, an empty list as an empty array.
     */
    public void serialize(JSONObject jo) throws JSONException {
        jo.put("session", toArray(sessions));
        jo.put("event", toArray(events));
        jo.put("error", toArray(errors));
    }

    /**
     * Each record writes into a fresh object; a JSONException from any record aborts the whole
     * array.
     */
    private static JSONArray toArray(ArrayList<? extends BaseSessionEvent> records) throws JSONException {
        JSONArray array = new JSONArray();
        for (BaseSessionEvent record : records) {
            JSONObject jo = new JSONObject();
            record.writeToJson(jo);
            array.put(jo);
        }
        return array;
    }
}
