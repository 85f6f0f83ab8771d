/*
 * Builds request URLs for a video-info lookup, a remote log entry and an activation ping, plus a
 * small JSON object describing an exception. The first two pass URL-encoded query parameters
 * through HttpUtil.buildSignedParams before appending them to a fixed endpoint. The activation URL
 * is joined by hand and is not signed.
 */
package app.ads;

import android.content.Context;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

final class StatUrls {

	protected static String buildVideoInfoUrl(Context context, String vid) {
		ArrayList<String> params = new ArrayList<String>();
		String videoId = URLEncoder.encode(vid);
		params.add("vid=" + videoId);
		String query = HttpUtil.buildSignedParams(context, params);
		String url = "http://oapi.56.com/video/mobile.json" + "?" + query;
		DebugLog.print();
		return url;
	}

	protected static String buildLogUrl(Context context, String actionUrl, JSONObject message) {
		ArrayList<String> params = new ArrayList<String>();
		actionUrl = URLEncoder.encode(actionUrl);
		params.add("host=" + actionUrl);
		params.add("msg=" + URLEncoder.encode(message.toString()));
		String query = HttpUtil.buildSignedParams(context, params);
		String url = "http://oapi.56.com/service/log.json" + "?" + query;
		DebugLog.print();
		return url;
	}

	protected static String buildActiveUrl(Context context, String appKey) {
		ArrayList<String> params = new ArrayList<String>();
		JSONObject json = HttpUtil.buildClientInfo(context);
		// Milliseconds since the epoch, stored in the JSON as a string.
		String ts = "" + System.currentTimeMillis();
		try {
			json.put("appkey", appKey);
			json.put("ts", ts);
			json.put("api", "open_active");
		} catch (JSONException e) {
			// A failed put is only printed, so the URL is still built from whatever fields were
			// set.
			e.printStackTrace();
		}
		params.add("client_info=" + URLEncoder.encode(json.toString()));
		StringBuilder p = new StringBuilder();
		Iterator<String> it = params.iterator();
		while (it.hasNext()) {
			String pp = it.next();
			p.append("&").append(pp);
		}
		// Every parameter is prefixed with & and substring(1) drops the first one, so the single
		// parameter here yields client_info=… with no leading &.
		return "http://piwik.v-56.com/open_active.gif?" + p.substring(1);
	}
	
    public static JSONObject buildExceptionJson(String exception) {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so the params key never appears, and a null exception
            // string leaves the object empty.
            json.putOpt("exception", exception);
            json.putOpt("params", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;   
    }
}
