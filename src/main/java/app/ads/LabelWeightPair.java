/*
 * Holds a label string and an integer weight, read from a two-element JSON array such as ["news",
 * 3].
 */
package app.ads;

import org.json.JSONArray;
import org.json.JSONException;

public final class LabelWeightPair {
	public String label;
	public int weight;
	
	public LabelWeightPair() {
	}
	
	public LabelWeightPair(JSONArray obj) throws JSONException {
		this.label = obj.getString(0);
		this.weight = obj.getInt(1);
	}
}
