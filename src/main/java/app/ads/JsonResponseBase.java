/*
 * Abstract base for responses built from a JSON object; the constructor stores nothing.
 */
package app.ads;

import org.json.JSONObject;

public abstract class JsonResponseBase {

	public JsonResponseBase(JSONObject JsonContent) {
	}
}
