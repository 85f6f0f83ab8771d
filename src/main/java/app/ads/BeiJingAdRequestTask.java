/*
 * Requests one ad from a remote API on a background thread. It gathers device and app details into
 * a signed query, fetches the response with a GET and parses it into the adapter's ad object. It
 * then builds HTML for the creative type. Each failure path, including any exception, reports
 * failure through BeiJingMobileApiAdapter.a(adapter, false, null) and stops. On success the HTML
 * goes to the adapter's handler as a BeiJingLoadTask, so loading runs on that handler's thread.
 */
package app.ads;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public final class BeiJingAdRequestTask implements Runnable {

	private BeiJingMobileApiAdapter adapter;
	public BeiJingAdRequestTask(BeiJingMobileApiAdapter adapter)
	{
		this.adapter = adapter;
	}
	@Override
	public void run() {
		try {
			String platId = adapter.getRation().key;
			String app_pkg = GetUserInfo.getPackageName(BeiJingMobileApiAdapter.a(adapter));
			String imei = GetUserInfo.getImei(BeiJingMobileApiAdapter.a(adapter));
			String provider = GetUserInfo.getProvidersName(BeiJingMobileApiAdapter.a(adapter));
			// Three specific carrier names map to operator codes 1, 2 and 3; any other name maps
			// to 4.
			if(provider.equals("中国移动")){
				provider = "1";
			}else if(provider.equals("中国联通")){
				provider = "2";
			}else if(provider.equals("中国电信")){
				provider = "3";
			}else{
				provider = "4";
			}
			String ip = GetUserInfo.getIpAddress();
			String os_version = android.os.Build.VERSION.RELEASE;
			// The size defaults to 480x700 and switches to 320x50 when the adapter's ad type is 2.
			String ad_width = "480";
			String ad_height = "700";
			if (BeiJingMobileApiAdapter.b(adapter).getAdType() == 2) {
				ad_width = "320";
				ad_height = "50";
			}
			String timestamp = "" + new Date().getTime();
			String density = AdsMogoScreenCalc.getDensity(BeiJingMobileApiAdapter.a(adapter)) + "";
			String pw = "";
			String ph = "";
			int[] wh = AdsMogoScreenCalc.getWidthAndHeight(BeiJingMobileApiAdapter.a(adapter));
			// Screen width and height stay empty strings unless the helper returns at least two
			// values.
			if (wh.length>1)
			{
				pw = wh[0] + "";
				ph = wh[1] + "";
			}
			HashMap<String,String> map = new HashMap<String,String>();
			String sKey = "mogo";
			map.put("key", sKey);
			map.put("plat", "3");
			map.put("appid", platId);
			map.put("packagename", app_pkg);
			map.put("uuid", imei);
			map.put("client", "1");
			map.put("operator", provider);
			map.put("adspacetype", "1");
			map.put("ip", ip);
			map.put("os_version", os_version);
			map.put("aw", ad_width);
			map.put("ah", ad_height);
			map.put("timestamp", timestamp);
			map.put("density", density);
			map.put("pw", pw);
			map.put("ph", ph);
			// The format arguments repeat the map's values, plus this signature, in a fixed order
			// matched to the adapter's format string a. A change to one side must be mirrored in
			// the other.
			String signMD5 = BeiJingMobileApiAdapter.a(map, sKey);
			String url = String.format(adapter.a, sKey, "3", platId, app_pkg, imei, "1", provider, "1", ip, os_version, ad_width, ad_height, timestamp, signMD5, density, pw, ph);
			L.d("AdsMOGO SDK", "BeiJingMobile api reurl:" + url);
			String htmlStr = new AdsMogoNetWorkHelper(BeiJingMobileApiAdapter.b()).getContentByGetType(url);
			L.i("AdsMOGO SDK", "BeiJingMobile api htmlStr:" + htmlStr);
			if (TextUtils.isEmpty(htmlStr))
			{
				BeiJingMobileApiAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "BeiJingMobile api htmlStr is null");
				return;
			}
			
			JSONObject jo = new JSONObject(htmlStr);
			String status = jo.getString("status");
			// Only the exact string "100" counts as success. A missing status key throws and ends
			// up in the catch below.
			if (!status.equals("100"))
			{
				BeiJingMobileApiAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "BeiJingMobile api status is not 100  status == " + status);
				return;
			}
			
			
			// The parsed ad is stored on the adapter and read back through c(adapter); a null
			// result ends the request as failed.
			BeiJingMobileApiAdapter.a(adapter, BeiJingMobileApiAdapter.a(adapter, htmlStr));
			if (BeiJingMobileApiAdapter.c(adapter) == null)
			{
				BeiJingMobileApiAdapter.a(adapter, false, null);
				return;
			}
			// Every creative except rich media is appended after this UTF-8 meta tag and a style
			// block that removes default padding, margins and link underlines.
			String html = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' />" +
					"<style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
			
			switch (BeiJingMobileApiAdapter.c(adapter).getAd_type()) {
			//图片广告
			case 1:
				if (TextUtils.isEmpty(BeiJingMobileApiAdapter.c(adapter).getUrl()) || 
						TextUtils.isEmpty(BeiJingMobileApiAdapter.c(adapter).getImg()))
				{
					BeiJingMobileApiAdapter.a(adapter, false, null);
					return;
				}
				// Image ads need both a link and an image. The 320x50 image markup is added only
				// when the ad type is 2; otherwise only the header HTML is posted.
				if (BeiJingMobileApiAdapter.b(adapter).getAdType() == 2)
				{
					html += String.format("<a href='%s'>" +
							"<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img>" +
							"</a>", BeiJingMobileApiAdapter.c(adapter).getUrl(), BeiJingMobileApiAdapter.c(adapter).getImg());
				}
				break;
			//普通文字广告
			case 2:
				if (TextUtils.isEmpty(BeiJingMobileApiAdapter.c(adapter).getIconurl()) || 
						TextUtils.isEmpty(BeiJingMobileApiAdapter.c(adapter).getAdtext()))
				{
					BeiJingMobileApiAdapter.a(adapter, false, null);
					return;
				}
				// The background colour is the response value prefixed with "#", so "ff0000"
				// becomes "#ff0000". A 44px icon sits at the left and the ad text sits in a table
				// cell.
				html += String.format("<div style='width:320px;height:50px;background-color:%s'>" +
						"<a href='www.baidu.com'>" +
						"<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" style='width:44px;height:44px;float:left;padding-bottom:3; padding-left:3; padding-right:6; padding-top:3;' src='%s'></img> " +
						"<table width=\"267\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" >" +
						"<tr height=\"50\"><td height=\"50\"align=\"left\" >%s</td></tr>" +
						"</table>" +
						"</a>" +
						"</div>", 
						"#" + BeiJingMobileApiAdapter.c(adapter).getBackgroundcolor(), 
						BeiJingMobileApiAdapter.c(adapter).getIconurl(),
						BeiJingMobileApiAdapter.c(adapter).getAdtext());
				break;
			//富媒体广告
			case 3:
				if (TextUtils.isEmpty(BeiJingMobileApiAdapter.c(adapter).getBody()))
				{
					BeiJingMobileApiAdapter.a(adapter, false, null);
					return;
				}
				// Rich media replaces the header entirely with the body returned by the API.
				html = BeiJingMobileApiAdapter.c(adapter).getBody();
				break;
			case 4:
				if (TextUtils.isEmpty(BeiJingMobileApiAdapter.c(adapter).getImg()))
				{
					BeiJingMobileApiAdapter.a(adapter, false, null);
					return;
				}
				// Type 4 needs only an image, which is wrapped in a fixed link at 320x50.
				html += String.format("<a href='www.baidu.com'>" +
						"<img onerror=\"window.javaScriptInterface.adsmogoImageOnError();\" onload=\"window.javaScriptInterface.adsmogoImageOnload();\" width='320' height='50' src='%s'></img>" +
						"</a>",
						BeiJingMobileApiAdapter.c(adapter).getImg());
				break;
				
			default:
				// Any other ad type is reported as a failed request.
				BeiJingMobileApiAdapter.a(adapter, false, null);
				return;
			}
			Handler handler = BeiJingMobileApiAdapter.d(adapter).getHandler();
			if (handler == null)
			{
				BeiJingMobileApiAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "BeiJingMobile api handler is null");
				return;
			}
			
			handler.post(new BeiJingLoadTask(adapter, html));
		} catch (Exception e) {
			e.printStackTrace();
			L.e("AdsMOGO SDK", "BeiJingMobile api RequestAd error : " + e.getMessage());
			BeiJingMobileApiAdapter.a(adapter, false, null);
			return;
		}

	}

}
