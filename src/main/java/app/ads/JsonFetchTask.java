package app.ads;

import android.os.AsyncTask;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONObject;

/**
 * Fetches the URL given as the first parameter and returns its body as a JSONObject, or null when
 * the request fails or the body is not a JSON object.
 */
final class JsonFetchTask extends AsyncTask<Object, Void, Object> {

	@Override
	protected Object doInBackground(Object... params) {
		try {
			// A missing or non-string first parameter also throws here and ends as a null result.
			byte[] body = HttpUtil.executeRequest(new HttpGet((String) params[0]), null);
			// The body is decoded as UTF-8; a null body gives null without any parsing.
			return body == null ? null : new JSONObject(new String(body, "UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}
}
