/*
 * Runs a JsonFetchTask on the url and blocks on get() until it ends; a null url or any failure
 * yields null.
 */
package app.ads;

import org.json.JSONObject;

public final class JsonFetcher {

	public static JSONObject fetchJson(String url) {

		JSONObject json = null;

		if ((url == null) || (url == ""))
			return null;

		JsonFetchTask task = new JsonFetchTask();

		try {

			json = (JSONObject) task.execute(url).get();

		} catch (Exception e) {

			json = null;
		}
		return json;
	}
}
