/*
 * Fetches online parameters in a runnable. It posts the app key and package name as JSON to each
 * config server in turn until one answers. It then replaces the stored online-setting preferences
 * with the answer's online_params. Failures are logged and leave the stored set as it was.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Fetches the online parameters from the config server (the second URL when the first fails) into the
 * online-setting preferences that Analytics.getOnlineConfigParam reads.
 */
public final class OnlineConfigManager {
    public AgentSession session;

    public final class UpdateRunnable implements Runnable {
        private final Context context;

        public UpdateRunnable(Context context) {
            this.context = context;
        }

        @Override
        public void run() {
            try {
                JSONObject request = new JSONObject();
                request.put("appkey", ContextUtil.getAppKey(context));
                request.put("package", context.getPackageName());
                String answer = null;
                // Stops at the first server whose post gives a non-null answer, so when the first
                // URL yields null the second is tried, and so on through the array.
                for (int i = 0; answer == null && i < AnalyticsConfig.configServerUrls.length; i++) {
                    answer = AgentSession.post(AnalyticsConfig.configServerUrls[i], request.toString().getBytes("UTF-8"), null);
                }
                if (answer == null) {
                    AdsLog.error("MobclickAgent", "online config not updated");
                    return;
                }
                // getJSONObject throws when online_params is absent, so the catch runs before the
                // preferences are cleared and the old values stay.
                JSONObject params = new JSONObject(answer).getJSONObject("online_params");
                // The answer holds the whole set, so parameters it no longer has are dropped.
                SharedPreferences.Editor editor = context.getSharedPreferences(
                        "mobclick_agent_online_setting_" + context.getPackageName(), 0).edit().clear();
                for (Iterator<String> keys = params.keys(); keys.hasNext();) {
                    String key = keys.next();
                    editor.putString(key, params.getString(key));
                }
                // Nothing reaches the preferences before this commit, so an exception inside the
                // loop leaves the previous set untouched.
                editor.commit();
            } catch (Exception e) {
                AdsLog.errorException("MobclickAgent", "exception in online config update", e);
            }
        }
    }
}
