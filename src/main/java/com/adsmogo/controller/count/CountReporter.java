package com.adsmogo.controller.count;

import android.content.Context;
import android.text.TextUtils;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The banner's count reports to the count server, plain GETs: an impression
 * (/exmet?appid&nid&type&adtype), a click (/clk + the ration's cc piece + appid&nid&type&adtype)
 * and the networks asked for (/req?appid&nt=the pieces joined).
 */
public class CountReporter {
	public static String COUNT_URL = "http://count.adsmogo.example";

	private static String query(AdsMogoLayout layout, Ration ration) {
		String appid = layout.configCenter == null ? "" : layout.configCenter.getAppid();
		int adType = layout.configCenter == null ? 0 : layout.configCenter.getAdType();
		// Without a config center the appid is empty and adtype is 0. nid is URL-encoded; type is
		// an int and goes in as is.
		return "appid=" + enc(appid) + "&nid=" + enc(ration.nid) + "&type=" + ration.type + "&adtype=" + adType;
	}

	static String enc(String s) {
		try {
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			// An encoding failure drops only this value, not the whole report.
			return "";
		}
	}

	/** Counts an impression of the ration. */
	public static void countImpression(AdsMogoLayout layout, Ration ration) {
		int status = new AdsMogoNetWorkHelper().getStatusCodeByGetType(COUNT_URL + "/exmet?" + query(layout, ration));
		L.i("AdsMOGO SDK", "impression count " + ration.nid + ": " + status);
	}

	/** Counts a click on the ration's ad. */
	public static void countClick(AdsMogoLayout layout, Ration ration) {
		// The cc piece must carry its own query start. When it is empty, "?" takes its place, e.g.
		// /clk?appid=...
		String cc = TextUtils.isEmpty(ration.cc) ? "?" : ration.cc;
		int status = new AdsMogoNetWorkHelper().getStatusCodeByGetType(COUNT_URL + "/clk" + cc + query(layout, ration));
		L.i("AdsMOGO SDK", "click count " + ration.nid + ": " + status);
	}

	/** Reports the networks asked for. */
	public void reportRequests(AdsCount count, Context context) {
		StringBuilder nt = new StringBuilder();
		// Locks the map itself, so writers must synchronize on the same map for this snapshot to
		// be consistent.
		synchronized (count.getNidAndType()) {
			for (Map.Entry<String, String> e : count.getNidAndType().entrySet())
				nt.append(e.getKey()).append(e.getValue());
		}
		// When nothing was asked for, no request is sent. The map is not cleared here.
		if (nt.length() == 0)
			return;
		// Without a context, the package name captured when the AdsCount was made is used.
		String pkg = context == null ? count.packageName : context.getPackageName();
		int status = new AdsMogoNetWorkHelper()
				.getStatusCodeByGetType(COUNT_URL + "/req?pkg=" + enc(pkg) + "&nt=" + enc(nt.toString()));
		L.i("AdsMOGO SDK", "request count: " + status);
	}
}
