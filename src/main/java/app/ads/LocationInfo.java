package app.ads;

import android.content.SharedPreferences;
import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's last known position, attached to a new session.
 */
public final class LocationInfo implements JsonPart {
    public double latitude;
    public double longitude;
    /** Time of the fix, in ms since the epoch; 0 when there is none. */
    public long fixTime;

    public LocationInfo() {
    }

    public LocationInfo(Location location) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        fixTime = location.getTime();
    }

    /**
     * A fix is attached only when it is newer than the last one attached, which is stored in prefs.
     */
    public static boolean shouldUpdateLocation(Location location, SharedPreferences prefs) {
        // A missing key reads as 0, so the first fix with a positive time is attached.
        if (location == null || location.getTime() <= prefs.getLong("last_location_time", 0)) {
            return false;
        }
        // The time is saved before returning true, so the same fix is not attached twice; commit
        // writes synchronously.
        prefs.edit().putLong("last_location_time", location.getTime()).commit();
        return true;
    }

    /**
     * Reads the keys that writeToJson writes; a missing location_time leaves fixTime 0, so isValid
     * is false.
     */
    public void parseJson(JSONObject jo) {
        latitude = jo.optDouble("lat", 0);
        longitude = jo.optDouble("lng", 0);
        fixTime = jo.optLong("location_time", 0);
    }

    @Override
    public boolean isValid() {
        // A fix with time 0, as the no-argument constructor leaves it, is not sent.
        return fixTime > 0;
    }

    @Override
    public void writeToJson(JSONObject jo) throws JSONException {
        jo.put("lat", latitude);
        jo.put("lng", longitude);
        jo.put("location_time", fixTime);
    }
}
