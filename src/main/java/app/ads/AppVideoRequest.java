package app.ads;

import android.content.Context;

import org.json.JSONObject;

/**
 * 保存应用信息后，向平台请求 getAPPVideo 数据
 * 
 * 
 */
public final class AppVideoRequest {

	/**
	 * Stores the app key, secret and client info before the request, and flushes DataCache so the
	 * request is not answered from old data.
	 */
	public static JSONObject fetchAppVideo(Context context, String appId, String from) {
        PlatformUtil.saveSharedPreference("appInfo", context, "appkey", appId);
        PlatformUtil.saveSharedPreference("appInfo", context, "secret", from);
        PlatformUtil.saveSharedPreference("clientInfo", context, "clientInfo", PlatformUtil.buildClientInfo(context).toString());
        String requestUrl = UrlBuilder.buildActiveUrl(context, appId);
        DataCache.flush();
        return PlatformUtil.requestApi(context, requestUrl, "getAPPVideo");
    }
}
