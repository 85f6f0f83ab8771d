package com.adsmogo.informationflow;

import android.app.Activity;
import android.content.Context;

import app.ads.InformationFlowAudienceTask;
import app.ads.AdListFetchTask;
import app.ads.InformationFlowFetchTask;
import app.ads.InformationFlowShowTask;

import com.adsmogo.informationflow.util.L;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Information-flow (native list) ads, the public entry: request the ad list, then an ad of it by its
 * index, and report the ads that were shown. The listener hears each answer on a worker thread.
 */
public class AdsMogoInformationFlow {
	public AdsMogoInformationFlowListener listener;
	private final Activity activity;
	private final String appid;
	/**
	 * Null until a list has been set; requestAd before that throws.
	 */
	private List<InformationFlow> list;

	public AdsMogoInformationFlow(Activity activity, String appid, AdsMogoInformationFlowListener listener) {
		this.activity = activity;
		this.appid = appid;
		this.listener = listener;
	}

	/** Requests the ad list; the listener hears onSuccess (then see getInformationFlowList) or onError. */
	public void requestAdList(String keyword, int requestType, int width, int height, int pageSize, boolean isVideo) {
		new Thread(new AdListFetchTask(this, activity, keyword, requestType, width, height, pageSize, isVideo)).start();
	}

	public List<InformationFlow> getInformationFlowList() {
		return list;
	}

	/** Requests the ad at index of the list; the listener hears onADSuccess or onADError. */
	public void requestAd(int index) {
		// index must lie within the list, otherwise get throws.
		new Thread(new InformationFlowFetchTask(this, list.get(index), index)).start();
	}

	/** Reports that the app has shown the ad, and sends its audience report when it has one. */
	public void reportShow(InformationFlow ad) {
		new Thread(new InformationFlowShowTask(this, ad.getAdid())).start();
		if (ad.getAudienceUrl() != null)
			new Thread(new InformationFlowAudienceTask(this, activity, ad.getAudienceUrl())).start();
	}

	/** GET; the body, or "" on any failure. */
	public static String httpGet(AdsMogoInformationFlow flow, String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(30000);
			con.setReadTimeout(30000);
			// Any status but 200 gives "", the same as a failure, so callers cannot tell an error
			// from an empty body.
			if (con.getResponseCode() != 200)
				return "";
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			in.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "information flow request failed: " + e);
			return "";
		}
	}

	/** Parses the ad list ({"ads":[{"adid":..,"title":..,"video":..}]}); null when it is not JSON. */
	public static List parseAdList(AdsMogoInformationFlow flow, String json, boolean isVideo) {
		try {
			// A missing "ads" key, or an ad without "adid", fails the whole list and gives null.
			JSONArray ads = new JSONObject(json).getJSONArray("ads");
			List<InformationFlow> items = new ArrayList<InformationFlow>();
			for (int i = 0; i < ads.length(); i++) {
				JSONObject o = ads.getJSONObject(i);
				InformationFlow ad = new InformationFlow();
				ad.setAdid(o.getString("adid"));
				// optString gives "" for a missing title.
				ad.setTitle(o.optString("title"));
				if (isVideo)
					ad.setVideo(o.optString("video"));
				items.add(ad);
			}
			return items;
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "information flow list: " + e);
			return null;
		}
	}

	/**
	 * A raw List: whatever is passed in, null included, is stored as is.
	 */
	public static void setList(AdsMogoInformationFlow flow, List list) {
		flow.list = list;
	}

	public static List<InformationFlow> getList(AdsMogoInformationFlow flow) {
		return flow.list;
	}

	public static String getAppid(AdsMogoInformationFlow flow) {
		return flow.appid;
	}

	/** Parses one ad ({"adid":..,"title":..,"desc":..,"img":..,"link":..,"video":..,"aurl":..}); null on error. */
	public static InformationFlow parseAd(AdsMogoInformationFlow flow, String json) {
		try {
			JSONObject o = new JSONObject(json);
			InformationFlow ad = new InformationFlow();
			ad.setAdid(o.getString("adid"));
			ad.setTitle(o.optString("title"));
			ad.setDescription(o.optString("desc"));
			ad.setImage(o.optString("img"));
			ad.setLink(o.optString("link"));
			// Unlike the other fields, video and aurl stay null when absent; reportShow relies on
			// this for aurl.
			ad.setVideo(o.optString("video", null));
			ad.setAudienceUrl(o.optString("aurl", null));
			return ad;
		} catch (JSONException e) {
			L.e("AdsMOGO SDK", "information flow ad: " + e);
			return null;
		}
	}

	/**
	 * Gives the activity, typed as a Context.
	 */
	public static Context getContext(AdsMogoInformationFlow flow) {
		return flow.activity;
	}
}
