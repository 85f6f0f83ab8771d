/*
 * Buffers events, sessions and errors in memory and moves them to and from storage keyed by the
 * app key. The add methods, clear and toJson lock this instance. saveToCache and loadFromCache do
 * their storage I/O outside the lock and take it only for the merge step. Saving merges stored
 * data with the buffer and then empties the buffer. Loading merges stored data into the buffer
 * without removing it from storage.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Message Cache Facade
 */
public final class AnalyticsCache {
    int maxCacheSize = 10; //cache size, default: 10

    SessionData session = new SessionData();

    private HashMap unsentEvents = new HashMap();
    private HashMap<String, HashMap<String, String>> eventParams = new HashMap<String, HashMap<String, String>>();

    /**
     * get current cache message count
     */
    public int getMessageCount() {
        return session.getCount();
    }

    /**
     * Invalid events are dropped silently; event must be non-null here, because isValid() is
     * called on it without the null check addError has.
     */
    public synchronized void addEvent(EventInfo event) {
        if (event.isValid()) {
            session.events.add(event);
        }
    }

    public synchronized void addSession(SessionInfo sessionInfo) {
        if (sessionInfo.isValid()) {
            session.sessions.add(sessionInfo);
        }
    }

    public synchronized void addError(ErrorInfo errorInfo) {
        if (errorInfo != null && errorInfo.isValid()) {
            session.errors.add(errorInfo);
        }
    }

    public void saveToCache(Context context) {
        // An empty buffer writes nothing, so stored data stays as it was.
        if (session.getCount() <= 0) {
            return;
        }

        String appkey = ContextUtil.getAppKey(context);
        JSONObject ext = CacheStore.load(context, appkey);

        // Stored data is loaded first and the buffer merged into it, so the saved result holds
        // both old and new records.
        SessionData sessionData = new SessionData();
        if (ext != null) {
            sessionData.load(ext);
        }
        // Merge and clear share one lock, so a record added concurrently is not lost between the
        // two steps or saved twice.
        synchronized (this) {
            sessionData.merge(session);
            session.clear();
        }
        try {
            ext = new JSONObject();
            sessionData.serialize(ext);
            CacheStore.save(context, ext, appkey);
        } catch (Exception e) {
            AdsLog.errorException("MobclickAgent", "cache message error", e);
        }
    }

    public void loadFromCache(Context context) {
        String appkey = ContextUtil.getAppKey(context);
        JSONObject ext = CacheStore.load(context, appkey);
        // Returns without change when nothing is stored or the stored object has no keys.
        if (ext == null || ext.length() == 0) {
            return;
        }
        
        SessionData sessionData = new SessionData();
        sessionData.load(ext);
        
        synchronized (this) {
            // Stored records are added to whatever is already buffered rather than replacing it.
            session.merge(sessionData);
        }
    }

    /**
     * get cache messages as a json object
     */
    public synchronized JSONObject toJson() {
        // Returns null if serialization throws, so callers must handle a null result.
        try {
            JSONObject jsonObject = new JSONObject();
            session.serialize(jsonObject);
            return jsonObject;
        } catch (Exception e) {
            Log.d("MobclickAgent", "", e);
        }
        return null;
    }

    /**
     * clear all message cache
     */
    public synchronized void clear() {
        session.clear();
    }
}
