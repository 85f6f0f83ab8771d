package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;

import app.ads.AdWebClient;
import app.ads.AdapterCallTask;
import app.ads.AppKeyLoader;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.encryption.MD5;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Key-pair network: the ration key holds the app id and secret (AppKeyLoader), the request is signed
 * with them, load and click go to the network as event reports (EventReportTask), and clicks follow
 * the ad's click type (AdWebClient).
 */
public final class AXdXuXuAdapter extends AdsMogoAdapter {
	private static final String URL = "http://axdxuxu.adnet.example/net/axdxuxu/ad?appid=%s&sign=%s&ts=%s&w=%s&h=%s&imei=%s&ua=%s";
	private static final String EVENT_URL = "http://axdxuxu.adnet.example/net/axdxuxu/event";
	/** The app id and the app secret of the ration key. */
	public String[] a;
	private Ad ad;

	public AXdXuXuAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new AppKeyLoader(this, (byte) 0)).start();
	}

	/** Asks the network for an ad (on the worker thread) and hands its HTML to the handler. */
	public static void a(AXdXuXuAdapter x) {
		try {
			// The same ts goes into the URL and into the signature MD5(appid + ts + secret). For
			// example, appid "7", ts "1000" and secret "s" sign "71000s".
			String ts = String.valueOf(System.currentTimeMillis());
			// The ad size asked for is always 320 by 50.
			String url = String.format(URL, x.a[0], MD5.MD5Encode(x.a[0] + ts + x.a[1]), ts, "320", "50",
					GetUserInfo.getImei(x.activity()), userAgent(x));
			JSONObject o = new JSONObject(fetch(url, TIMEOUT));
			// Only result "0" with non-empty html counts as an ad. optString gives "" for a
			// missing field.
			if (!"0".equals(o.optString("result")) || o.optString("html").length() == 0) {
				x.sendResult(false, null);
				return;
			}
			// ad is stored before the HTML is posted, so clicks and event reports use this reply's
			// ids.
			x.ad = new Ad(o.optString("clickcontent"), o.optString("clicktype"), o.optString("reqid"),
					o.optString("adid"));
			// If post returns false, nothing else reports, so the request is failed here.
			if (!post(x, new AdapterCallTask(x, o.getString("html"))))
				x.sendResult(false, null);
		} catch (Exception e) {
			// Any exception, such as a missing key pair, a network error or bad JSON, fails the
			// request.
			L.e("AdsMOGO SDK", "axdxuxu request err:" + e);
			x.sendResult(false, null);
		}
	}

	public void a(String html) {
		load(webView(this, new AdWebClient(this, (byte) 0)), html);
	}

	public static void a(AXdXuXuAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	public static AdsMogoConfigInterface b(AXdXuXuAdapter x) {
		return x.configInterface();
	}

	public static Ad c(AXdXuXuAdapter x) {
		return x.ad;
	}

	public static Activity d(AXdXuXuAdapter x) {
		return x.activity();
	}

	public static void e(AXdXuXuAdapter x) {
		x.sendClickCount();
	}

	public static AdsMogoConfigCenter f(AXdXuXuAdapter x) {
		return x.configCenter();
	}

	public static String g(AXdXuXuAdapter x) {
		return EVENT_URL;
	}

	public static int a() {
		return TIMEOUT;
	}

	/** The form of an event report: "1" the ad was shown, "2" it was clicked. */
	public static ArrayList<NameValuePair> a(AXdXuXuAdapter x, String evttype) {
		ArrayList<NameValuePair> form = new ArrayList<NameValuePair>();
		// A missing key pair or ad sends empty strings instead of failing the report.
		form.add(new BasicNameValuePair("appid", x.a == null ? "" : x.a[0]));
		form.add(new BasicNameValuePair("evttype", evttype));
		form.add(new BasicNameValuePair("reqid", x.ad == null ? "" : x.ad.getReqid()));
		form.add(new BasicNameValuePair("adid", x.ad == null ? "" : x.ad.getAdid()));
		return form;
	}

	/** The shown ad: click type 1 web page, 2 download, 3 call, 4 message ("number,text"). */
	public static final class Ad {
		private final String clickcontent, clicktype, reqid, adid;

		Ad(String clickcontent, String clicktype, String reqid, String adid) {
			this.clickcontent = clickcontent;
			this.clicktype = clicktype;
			this.reqid = reqid;
			this.adid = adid;
		}

		public String getClickcontent() {
			return clickcontent;
		}

		public String getClicktype() {
			return clicktype;
		}

		public String getReqid() {
			return reqid;
		}

		public String getAdid() {
			return adid;
		}
	}
}
