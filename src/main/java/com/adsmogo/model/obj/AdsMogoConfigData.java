package com.adsmogo.model.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One config of an app key and ad type, as the config server sends it:
 * {"extra":{"cl":0,"rt":30,"ct":30,"ani":1,"sk":0},
 *  "rations":[{"nid":"...","type":9,"name":"...","key":"...","weight":50,"testmodel":0}]}
 */
public class AdsMogoConfigData {
	private Extra extra = new Extra();
	private List<Ration> rations = new ArrayList<Ration>();
	/** The JSON text it came from (what the cache keeps). */
	public String json;
	/** When it was fetched (ms). */
	public long time;

	public Extra getExtra() {
		return extra;
	}

	public List<Ration> getRationList() {
		return rations;
	}

	/** Parses a config; a text that is no config gives null. */
	public static AdsMogoConfigData parse(String text, long time) {
		try {
			JSONObject o = new JSONObject(text);
			AdsMogoConfigData data = new AdsMogoConfigData();
			// Without "extra" the Extra defaults stand (rt and ct 30).
			JSONObject x = o.optJSONObject("extra");
			if (x != null) {
				// Only 1 turns it on.
				data.extra.cl = x.optInt("cl") == 1;
				data.extra.rt = x.optInt("rt", 30);
				data.extra.ct = x.optInt("ct", 30);
				data.extra.ani = x.optInt("ani");
				data.extra.sk = x.optInt("sk");
			}
			// "rations" is required: without it, or with any ration lacking an int "type", the
			// whole config parses to null.
			JSONArray list = o.getJSONArray("rations");
			for (int i = 0; i < list.length(); i++) {
				JSONObject r = list.getJSONObject(i);
				Ration ration = new Ration();
				ration.nid = r.optString("nid");
				ration.type = r.getInt("type");
				ration.name = r.optString("name");
				ration.key = r.optString("key");
				// A missing weight counts as 1; weights of 0 or less are dropped, so a config can
				// have no rations.
				ration.weight = r.optDouble("weight", 1);
				ration.testmodel = r.optInt("testmodel") == 1;
				if (ration.weight > 0)
					data.rations.add(ration);
			}
			data.json = text;
			data.time = time;
			return data;
		} catch (Exception e) {
			return null;
		}
	}
}
