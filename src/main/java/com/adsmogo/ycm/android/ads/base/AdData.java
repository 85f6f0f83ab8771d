/*
 * Holds one ad's fields, filled once by parse from a JSON answer. There are no setters, so callers
 * only read it afterwards, and unknown track codes are answered with an empty list.
 */
package com.adsmogo.ycm.android.ads.base;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/** The data of one ad: id, click URL, confirm area, refresh time and third-party track URLs per code. */
public class AdData {
	private String adId;
	private String clickUrl;
	private String confirmX, confirmY, confirmWidth, confirmHeight;
	private int refreshTime;
	private String downloadTrack;
	private final Map<Integer, List<String>> tracks = new HashMap<Integer, List<String>>();

	public static AdData parse(JSONObject json) {
		AdData d = new AdData();
		// Absent string keys stay null, and an absent refresh gives 0.
		d.adId = json.optString("adid", null);
		d.clickUrl = json.optString("click", null);
		d.refreshTime = json.optInt("refresh", 0);
		d.downloadTrack = json.optString("download_track", null);
		JSONObject confirm = json.optJSONObject("confirm");
		if (confirm != null) {
			// The confirm area is kept as the answer's strings, unparsed; with no confirm object
			// all four stay null.
			d.confirmX = confirm.optString("x", null);
			d.confirmY = confirm.optString("y", null);
			d.confirmWidth = confirm.optString("w", null);
			d.confirmHeight = confirm.optString("h", null);
		}
		JSONObject t = json.optJSONObject("tracks");
		if (t != null) {
			for (Iterator<String> it = t.keys(); it.hasNext();) {
				String code = it.next();
				JSONArray urls = t.optJSONArray(code);
				List<String> list = new ArrayList<String>();
				for (int i = 0; urls != null && i < urls.length(); i++)
					list.add(urls.optString(i));
				// Each tracks key must be a decimal integer such as "1"; otherwise Integer.valueOf
				// throws NumberFormatException and parse fails. A value that is not an array gives
				// an empty list, and keys such as "1" and "01" land on the same code, one
				// replacing the other.
				d.tracks.put(Integer.valueOf(code), list);
			}
		}
		return d;
	}

	public String getAdId() {
		return adId;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public String getConfirmX() {
		return confirmX;
	}

	public String getConfirmY() {
		return confirmY;
	}

	public String getConfirmWidth() {
		return confirmWidth;
	}

	public String getConfirmHeight() {
		return confirmHeight;
	}

	/** Seconds until the next ad, 0 when the ad names none. */
	public int getRefreshTime() {
		return refreshTime;
	}

	public String getDownloadTrack() {
		return downloadTrack;
	}

	/** The third-party URLs to call for a track code. */
	public List<String> getTrackUrls(int code) {
		// Returns the stored list itself for a known code and a new empty list otherwise: with
		// tracks {"1":["u1","u2"]}, code 1 gives both URLs and code 2 gives none.
		List<String> list = tracks.get(code);
		return list == null ? new ArrayList<String>() : list;
	}
}
