package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The analytics session: a resume starts a new session when the app was away longer than the session
 * timeout (and then sends the cached logs), else continues it; a pause records the visit's duration into
 * the cache. It also installs the CrashHandler, whose reports it stores as errors.
 */
public final class AgentSession implements ErrorCallback {
    public String resumedActivityName;
    final AnalyticsCache cache = new AnalyticsCache();

    /** The session state: session id, last resume and last pause times. */
    static SharedPreferences getState(Context context) {
        return context.getSharedPreferences("mobclick_agent_state_" + context.getPackageName(), 0);
    }

    /** Stores an uncaught exception as an error in the cache; it is sent with the next logs. */
    @Override
    public void onError(Context context, Throwable throwable) {
        cache.addError(new ErrorInfo(throwable));
        cache.saveToCache(context);
    }

    /**
     * Runs on every resume; the instanceof check keeps a second CrashHandler from wrapping the
     * first.
     */
    private void installCrashHandler(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (!AnalyticsConfig.enableCrashReport || current instanceof CrashHandler) {
            return;
        }
        CrashHandler handler = new CrashHandler();
        // The application context, so the handler does not keep an activity alive.
        handler.context = context.getApplicationContext();
        handler.reporter = this;
        handler.defaultHandler = current;
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    private void onResume(Context context) throws Exception {
        installCrashHandler(context);
        SharedPreferences state = getState(context);
        long now = System.currentTimeMillis();
        String sessionId = state.getString("session_id", null);
        // E.g. timeout 30000, pause at 100000, resume at 140000: 40000 > 30000, so a new session.
        // A missing end_millis counts as 0, which also starts one.
        boolean isNew = sessionId == null || now - state.getLong("end_millis", 0) > AnalyticsConfig.sessionTimeout;
        if (isNew) {
            sessionId = UUID.randomUUID().toString();
            cache.addSession(new SessionInfo(context, sessionId));
        }
        // commit writes synchronously, so the next pause reads this resume time.
        state.edit().putString("session_id", sessionId).putLong("resume_millis", now).commit();
        if (isNew) {
            cache.saveToCache(context);
            if (AnalyticsConfig.enableAutoSend) {
                sendLogs(context);
            }
        }
    }

    private void onPause(Context context) {
        SharedPreferences state = getState(context);
        long now = System.currentTimeMillis();
        // Duration is now minus the last resume; a missing resume_millis gives 0. E.g. resume
        // 5000, pause 12000 records 7000.
        cache.addEvent(new EventInfo(state.getString("session_id", null), now - state.getLong("resume_millis", now)));
        // The next resume measures the timeout from this time.
        state.edit().putLong("end_millis", now).commit();
        cache.saveToCache(context);
    }

    /** Sends the cached messages to the log server; the cache is emptied on success and kept on failure. */
    private void sendLogs(Context context) throws Exception {
        cache.loadFromCache(context);
        // With no messages nothing is posted and nothing is cleared.
        if (cache.getMessageCount() == 0) {
            return;
        }
        JSONObject logs = cache.toJson();
        // Only memory is cleared here; the file is replaced with an empty object only after a
        // server answers 200.
        cache.clear();
        if (logs == null) {
            return;
        }
        String appkey = ContextUtil.getAppKey(context);
        logs.put("appkey", appkey);
        logs.put("package", context.getPackageName());
        String text = logs.toString();
        // With encryption on, the body is deflated and sent with Content-Encoding deflate;
        // otherwise it is plain UTF-8.
        byte[] body = AnalyticsConfig.enableEncrypt ? DeflateUtil.compress(text, "UTF-8") : text.getBytes("UTF-8");
        // URLs are tried in order and the first 200 answer ends the loop.
        for (String url : AnalyticsConfig.logServerUrls) {
            if (post(url, body, AnalyticsConfig.enableEncrypt ? "deflate" : null) != null) {
                CacheStore.save(context, new JSONObject(), appkey);
                return;
            }
        }
        AdsLog.error("MobclickAgent", "logs not sent, kept in the cache");
    }

    /** POSTs body to url; returns the answer's text, or null on an error or a status other than 200. */
    static String post(String url, byte[] body, String contentEncoding) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(AnalyticsConfig.requestTimeoutMs);
            connection.setReadTimeout(AnalyticsConfig.requestTimeoutMs);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (contentEncoding != null) {
                connection.setRequestProperty("Content-Encoding", contentEncoding);
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                AdsLog.error("MobclickAgent", url + " answered " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0;) {
                answer.write(buf, 0, n);
            }
            in.close();
            return answer.toString("UTF-8");
        } catch (Exception e) {
            AdsLog.errorException("MobclickAgent", "request to " + url + " failed", e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Records a resume (mode 1) or a pause (mode 0) off the caller's thread. */
    public final class EventThread extends Thread {
        private final Context context;
        private final int mode;

        public EventThread(Context context, int mode) {
            this.context = context;
            this.mode = mode;
        }

        @Override
        public void run() {
            if (context == null) {
                AdsLog.error("MobclickAgent", "unexpected null context in EventThread");
                return;
            }
            if (!AnalyticsConfig.enableSession) {
                return;
            }
            try {
                // The shared lock keeps a resume and a pause from interleaving their preference
                // reads and writes.
                synchronized (AnalyticsConfig.lock) {
                    // Any mode other than 1 is handled as a pause.
                    if (mode == 1) {
                        onResume(context);
                    } else {
                        onPause(context);
                    }
                }
            } catch (Exception e) {
                AdsLog.errorException("MobclickAgent", "Exception occurred in EventThread", e);
            }
        }
    }
}
