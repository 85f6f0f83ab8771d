package com.adsmogo.controller.adsmogoconfigsource;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.AdsMogoConfigData;
import com.adsmogo.util.L;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A link of the config source chain (memory, cache, network, fallback): a() fills the host's
 * config center or hands on to the next link b.
 */
public abstract class AdsMogoConfigSourceLink {
	/** The config server. */
	public static String CONFIG_URL = "http://config.adsmogo.example/config";
	/** The configs fetched in this process, by app key and ad type. */
	static final Map<String, AdsMogoConfigData> MEMORY = new HashMap<String, AdsMogoConfigData>();
	/**
	 * Stores the config JSON under key() and its fetch time under key() + "_time".
	 */
	static final String PREFS = "AdsMogoConfig";

	public AdsMogoConfigSourceLink b;
	protected final AdsMogoConfigInterface host;

	protected AdsMogoConfigSourceLink(AdsMogoConfigInterface host) {
		this.host = host;
	}

	public abstract void a();

	/** Hands on to the next link, if there is one. */
	protected final void next() {
		// At the end of the chain, nothing happens.
		if (b != null)
			b.a();
	}

	protected final AdsMogoConfigCenter center() {
		return host.getAdsMogoConfigCenter();
	}

	protected final String key() {
		// App key k with ad type 2 gives "k_2", for memory and for the device store alike.
		return center().getAppid() + "_" + center().getAdType();
	}

	protected final Context context() {
		Activity a = host.getActivityReference() == null ? null : host.getActivityReference().get();
		// The application context, so stored work does not hold the Activity.
		return a == null ? null : a.getApplicationContext();
	}

	/** Makes a config current; a config without rations is not taken. */
	protected final boolean use(AdsMogoConfigData data) {
		// A config without rations is refused, so the next link gets its chance.
		if (data == null || data.getRationList().isEmpty())
			return false;
		center().adsMogoConfigDataList.setCurConfigData(data);
		return true;
	}

	static long maxAge(AdsMogoConfigData data) {
		// ct is in minutes. A ct of 30 allows an age of 1800000 ms.
		return data.getExtra().ct * 60000L;
	}

	/** The config from memory if it is younger than its refresh time. */
	protected final boolean fromMemory() {
		AdsMogoConfigData data;
		// Links run on several threads, so every access to MEMORY takes its lock.
		synchronized (MEMORY) {
			data = MEMORY.get(key());
		}
		return data != null && System.currentTimeMillis() - data.time < maxAge(data) && use(data);
	}

	/** The config stored on the device; fresh: only if younger than its refresh time. */
	protected final AdsMogoConfigData cached() {
		Context c = context();
		if (c == null)
			return null;
		SharedPreferences p = c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A missing time reads as 0, which makes the config as old as possible.
		return AdsMogoConfigData.parse(p.getString(key(), ""), p.getLong(key() + "_time", 0));
	}

	protected final boolean fromCache(boolean fresh) {
		AdsMogoConfigData data = cached();
		return data != null && (!fresh || System.currentTimeMillis() - data.time < maxAge(data)) && use(data);
	}

	/** Fetches the config from the server, keeps it in memory and on the device, and uses it. */
	protected final boolean fromNetwork() {
		AdsMogoConfigCenter cc = center();
		try {
			String url = CONFIG_URL + "?appid=" + URLEncoder.encode(cc.getAppid(), "UTF-8") + "&adtype="
					+ cc.getAdType() + "&country=" + cc.getCountryCode() + "&os=android";
			String body = new AdsMogoNetWorkHelper().getContentByGetType(url);
			AdsMogoConfigData data = body == null ? null : AdsMogoConfigData.parse(body, System.currentTimeMillis());
			if (data == null) {
				L.e("AdsMOGO SDK", "config from network failed");
				return false;
			}
			// Stored in memory and on the device before use, even when use() refuses it.
			synchronized (MEMORY) {
				MEMORY.put(key(), data);
			}
			Context c = context();
			if (c != null)
				c.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key(), data.json)
						.putLong(key() + "_time", data.time).apply();
			return use(data);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "config from network", e);
			return false;
		}
	}
}
