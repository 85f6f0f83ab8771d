/*
 * Abstract base for requests: each subclass supplies its request URL and JSON body, and
 * getPostMethod returns the shared "POST" string.
 */
package app.ads;

import org.json.JSONObject;

public abstract class AdRequest {
	protected static String postMethod = "POST";
	protected static String getMethod = "GET";
	public String baseUrl = null;

	protected static String getPostMethod() {
		return postMethod;
	}

	public AdRequest(String url) {
	}

	public abstract String getUrl();

	public abstract JSONObject getJsonBody();
}
