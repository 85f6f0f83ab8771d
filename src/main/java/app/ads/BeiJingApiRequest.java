/*
 * Builds and sends one ad request on a worker thread, then turns the JSON reply into HTML markup
 * and posts it through the adapter's handler. run() reads device and screen data through the
 * activity that a(adapter) holds weakly, fills a parameter map that is signed by the static
 * a(params, key), and formats the adapter's URL template. A reply with status "100" is passed to
 * a(adapter, htmlStr), and the stored result, read back through c(adapter), chooses the markup by
 * its ad_type. Every rejection path, including any exception, calls a(adapter, false) and returns;
 * the success path ends by posting an AdContentUpdater.
 */
package app.ads;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public final class BeiJingApiRequest implements Runnable {
	private BeiJingMobileInterstitialApiAdapter adapter;

	public BeiJingApiRequest(BeiJingMobileInterstitialApiAdapter adapter) {
		this.adapter = adapter;
	}

	public final void run() {
		WeakReference activityRef = BeiJingMobileInterstitialApiAdapter.a(
				this.adapter).getActivityReference();
		// The activity is held only weakly, so a missing reference or a collected activity ends
		// the request before any device data is read.
		if (activityRef == null) {
			BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
			return;
		}
		Activity activity = (Activity) activityRef.get();
		if (activity == null) {
			BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
			return;
		}
		try {
			String appKey = this.adapter.getRation().key;
			String packageName = GetUserInfo.getPackageName(activity);
			String uuid = GetUserInfo.getImei(activity);
			String operator = "";
			String carrier = GetUserInfo.getProvidersName(activity);
			// Carrier names are compared as exact strings: three fixed names map to operator codes
			// "1" to "3", and any other name, including an empty one, becomes "4".
			if (carrier.equals("中国移动")) {
				operator = "1";
			} else if (carrier.equals("中国联通")) {
				operator = "2";
			} else if (carrier.equals("中国电信")) {
				operator = "3";
			} else {
				operator = "4";
			}
			String client = "1";
			String ip = GetUserInfo.getIpAddress();
			String os_version = Build.VERSION.RELEASE;
			// The defaults are 480 by 700 with space type "1", and they stay in place for any ad
			// type other than 2 or 128.
			String width = "480";
			String height = "700";
			String adspacetype = "1";
			// Ad type 2 asks for a 320 by 50 slot; type 128 asks for space type "2" at 780 by 400
			// in landscape or 480 by 700 otherwise.
			if (BeiJingMobileInterstitialApiAdapter.b(this.adapter).getAdType() == 2) {
				adspacetype = "1";
				width = "320";
				height = "50";
			} else if (BeiJingMobileInterstitialApiAdapter.b(this.adapter).getAdType() == 128) {
				adspacetype = "2";
				if (AdsMogoScreenCalc.getScreenIsHorizontal(activity)) {
					width = "780";
					height = "400";
				} else {
					width = "480";
					height = "700";
				}
			}
			// Epoch time in milliseconds as a decimal string; it is both signed and sent.
			String stringtime = new Date().getTime() + "";
			String density = AdsMogoScreenCalc.getDensity(activity) + "";
			String pw = "";
			String ph = "";
			int[] size = AdsMogoScreenCalc.getWidthAndHeight(activity);
			// pw and ph stay empty unless the size array has at least two entries.
			if (size.length > 1) {
				pw = size[0] + "";
				ph = size[1] + "";
			}
			// This map is used only to compute the signature, and the URL is built separately
			// below, so a parameter added here must also be added to the format call in its
			// matching position.
			HashMap params = new HashMap();
			params.put("key", "mogo");
			params.put("plat", "3");
			params.put("appid", appKey);
			params.put("packagename", packageName);
			params.put("uuid", uuid);
			params.put("client", client);
			params.put("operator", operator);
			params.put("adspacetype", adspacetype);
			params.put("ip", ip);
			params.put("os_version", os_version);
			params.put("aw", width);
			params.put("ah", height);
			params.put("timestamp", stringtime);
			params.put("density", density);
			params.put("pw", pw);
			params.put("ph", ph);
			// The same "mogo" literal sent as the key parameter is also passed as the second
			// argument to the signing call.
			String sign = BeiJingMobileInterstitialApiAdapter
					.a(params, "mogo");
			// The argument order must match the template's placeholders. The signature sits
			// between timestamp and density, so reordering either side silently mismatches fields.
			String url = String.format(this.adapter.a, new Object[] { "mogo", "3",
					appKey, packageName, uuid, client, operator, adspacetype, ip,
					os_version, width, height, stringtime, sign, density, pw, ph });
			L.d("AdsMOGO SDK", "BeiJingMobile api reurl:" + url);
			// A blocking GET on this worker thread; the helper is built from the adapter's static
			// b() value.
			String htmlStr = new AdsMogoNetWorkHelper(
					BeiJingMobileInterstitialApiAdapter.b()).getContentByGetType(url);
			L.i("AdsMOGO SDK", "BeiJingMobile api htmlStr:" + htmlStr);
			// A null or empty body ends the request.
			if (TextUtils.isEmpty(htmlStr)) {
				BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
				L.e("AdsMOGO SDK", "BeiJingMobile api htmlStr is null");
				return;
			}
			// A body that is not JSON, or that lacks "status", throws and is handled by the catch
			// block; only "100" lets processing continue.
			JSONObject adObj = new JSONObject(htmlStr);
			String status = adObj.getString("status");
			if (!status.equals("100")) {
				BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
				L.e("AdsMOGO SDK", "BeiJingMobile api status is not 100  status == "
						+ status);
				return;
			}
			BeiJingMobileInterstitialApiAdapter.a(this.adapter, BeiJingMobileInterstitialApiAdapter
					.a(this.adapter, htmlStr));
			// A null result from parsing the body is treated like any other rejection.
			if (BeiJingMobileInterstitialApiAdapter.c(this.adapter) == null) {
				BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
				return;
			}
			// The common head for types 1, 2 and 4 sets UTF-8 and resets padding, margin and link
			// underline; type 3 replaces it entirely.
			String initHtml = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			switch (BeiJingMobileInterstitialApiAdapter.c(this.adapter)
					.getAd_type()) {
			// Type 1 is an image link and needs both a click URL and an image. For ad type 2 the
			// image is fixed at 320 by 50, for 128 it fills 100% both ways, and for any other ad
			// type the head alone is posted.
			case 1:
				if ((TextUtils.isEmpty(BeiJingMobileInterstitialApiAdapter.c(this.adapter).getUrl()))
						|| (TextUtils.isEmpty(BeiJingMobileInterstitialApiAdapter.c(this.adapter).getImg()))) {
					BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
					return;
				}
				if (BeiJingMobileInterstitialApiAdapter.b(this.adapter).getAdType() == 2) {
					// The img onload and onerror handlers call window.javaScriptInterface, so the
					// markup expects the page's window to expose an object under that name.
					initHtml = initHtml
							+ String
									.format(
											"<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='320' height='50' src='%s'></img></a>",
											BeiJingMobileInterstitialApiAdapter.c(this.adapter).getUrl(), BeiJingMobileInterstitialApiAdapter
													.c(this.adapter).getImg());
				} else if (BeiJingMobileInterstitialApiAdapter.b(this.adapter).getAdType() == 128) {
					// Passing "100%" as arguments rather than writing it in the template keeps the
					// percent signs out of the format string, where they would be read as
					// conversions.
					initHtml = initHtml
							+ String
									.format(
											"<a href='%s'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\"  width='%s' height='%s' src='%s'></img></a>",
											BeiJingMobileInterstitialApiAdapter.c(this.adapter).getUrl(),
											"100%", "100%", BeiJingMobileInterstitialApiAdapter.c(
													this.adapter).getImg());
				}
				break;
			// Type 2 places an icon and text in a 320 by 50 box and needs both. The background
			// colour gets a "#" prefix here, so the reply must carry it without one.
			case 2:
				if ((TextUtils.isEmpty(BeiJingMobileInterstitialApiAdapter.c(this.adapter).getIconurl()))
						|| (TextUtils.isEmpty(BeiJingMobileInterstitialApiAdapter.c(this.adapter)
								.getAdtext()))) {
					BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
					return;
				}
				initHtml = initHtml
						+ String
								.format(
										"<div style='width:320px;height:50px;background-color:%s'><a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> <table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" ><tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr></table></a></div>",
										new Object[] {
												"#"
														+ BeiJingMobileInterstitialApiAdapter
																.c(this.adapter)
																.getBackgroundcolor(),
												BeiJingMobileInterstitialApiAdapter
														.c(this.adapter).getIconurl(),
												BeiJingMobileInterstitialApiAdapter
														.c(this.adapter).getAdtext() });
				break;
			// Type 3 uses the reply's body as the whole markup and drops the common head.
			case 3:
				if (TextUtils.isEmpty(BeiJingMobileInterstitialApiAdapter.c(this.adapter).getBody())) {
					BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
					return;
				}
				initHtml = BeiJingMobileInterstitialApiAdapter
						.c(this.adapter).getBody();
				break;
			// Type 4 needs only an image, shown at 320 by 50.
			case 4:
				if (TextUtils.isEmpty(BeiJingMobileInterstitialApiAdapter.c(this.adapter).getImg())) {
					BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
					return;
				}
				initHtml = initHtml
						+ String
								.format(
										"<a href='www.baidu.com'><img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img></a>",
										BeiJingMobileInterstitialApiAdapter.c(this.adapter).getImg());
				break;
			// Any other ad_type is rejected.
			default:
				BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
				return;
			}
			Handler interstitialHandler = BeiJingMobileInterstitialApiAdapter.a(
					this.adapter).getHandler();

			if (interstitialHandler == null) {
				BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
				L.e("AdsMOGO SDK", "BeiJingMobile api handler is null");
				return;
			}
			// The markup leaves the worker thread here; AdContentUpdater then calls b(adapter,
			// html) on the handler's thread.
			interstitialHandler.post(new AdContentUpdater(this.adapter,
					initHtml));
			return;
		} catch (Exception e) {
			e.printStackTrace();

			L.e("AdsMOGO SDK", "BeiJingMobile api RequestAd error : " + e.getMessage());
			BeiJingMobileInterstitialApiAdapter.a(this.adapter, false);
		}
	}
}
