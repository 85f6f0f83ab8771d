package app.ads;

import android.content.Context;

import org.json.JSONObject;

/** The video platform's video-info call: a signed GET of the video's file list. */
final class ApiClient {

	static JSONObject fetchJson(Context context, String vid) {
		// The result of requestApi is returned as is.
		return HttpUtil.requestApi(context, StatUrls.buildVideoInfoUrl(context, vid), "getVideoInfo");
	}
}
