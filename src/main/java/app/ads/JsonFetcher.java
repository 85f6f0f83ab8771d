package app.ads;

import org.json.JSONObject;

public final class JsonFetcher {

	public static JSONObject fetchJson(String url) {

		JSONObject json = null;

		if ((url == null) || (url == ""))
			return null;

		Object[] params = new Object[1];
		params[0] = url;

		JsonFetchTask JsonFetch = new JsonFetchTask();

		try {

			// Waits for the task's result. Any exception, including a result of the wrong type,
			// returns null.
			json = (JSONObject) JsonFetch.execute(params).get();

		} catch (Exception e) {

			json = null;
		}
		return json;
	}
}
