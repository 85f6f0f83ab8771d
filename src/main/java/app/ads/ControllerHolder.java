package app.ads;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Keeps the JSON objects made for a controller: each ControllerJsonObject registers itself here. */
final class ControllerHolder {
	/**
	 * One registry per holder, so objects made for one controller stay apart from those of
	 * another.
	 */
	final Registry registry = new Registry();

	static final class Registry {
		/**
		 * Kept in registration order; ArrayList keeps duplicates and nulls as they are given.
		 */
		final List<JSONObject> objects = new ArrayList<JSONObject>();

		void register(JSONObject object) {
			objects.add(object);
		}
	}
}
