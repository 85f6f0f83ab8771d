/*
 * Saves the app key and secret under "appInfo" and the client info JSON text under "clientInfo" in
 * shared preferences. It then builds the activation URL for the key, flushes DataCache, and
 * returns the JSON result of a "getAPPVideo" request to that URL.
 */
package app.ads;

import android.content.Context;

import org.json.JSONObject;

/**
 * 保存应用信息后，向平台请求 getAPPVideo 数据
 * 
 * 
 */
public final class AppVideoRequest {

	public static JSONObject fetchAppVideo(Context context, String appKey, String secret) {
        HttpUtil.saveSharedPreference("appInfo", context, "appkey", appKey);
        HttpUtil.saveSharedPreference("appInfo", context, "secret", secret);
        HttpUtil.saveSharedPreference("clientInfo", context, "clientInfo", HttpUtil.buildClientInfo(context).toString());
        String requestUrl = StatUrls.buildActiveUrl(context, appKey);
        DataCache.flush();
        return HttpUtil.requestApi(context, requestUrl, "getAPPVideo");
    }
}
