/*
 * Builds a Leadbolt ad request URL from the ration key and device details, then fetches the
 * response with AdsMogoNetWorkHelper. A LeadboltLoadTask carrying that response is then posted to
 * the handler obtained from d(adapter). The failure paths are bad key JSON, an empty section_id or
 * secret_key, an empty response, and a null handler. Each of them calls a(adapter, false, null)
 * and returns before anything is posted.
 */
package app.ads;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.LeadboltAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import org.json.JSONObject;

public final class LeadboltFetchRunnable implements Runnable {
	private LeadboltAdapter adapter;

	public LeadboltFetchRunnable(LeadboltAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String section_id = "";
		String secret_key = "";
		String htmlStr = "";
		String banner_width = "";
		String banner_height = "";
		
		try {
			// The ration key must be a JSON object holding section_id and secret_key. getString
			// throws when either is missing, which lands in the catch.
			JSONObject jsonObject = new JSONObject(adapter.getRation().key);
			section_id = jsonObject.getString("section_id");
			secret_key = jsonObject.getString("secret_key");
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Leadbolt api get key err:" + e);
			LeadboltAdapter.a(adapter, false, null);
			return;
		}
		if (TextUtils.isEmpty(section_id) || TextUtils.isEmpty(secret_key)) {
			LeadboltAdapter.a(adapter, false, null);
			L.e("AdsMOGO SDK", "Leadbolt api key is null");
			return;
		}
		String user_ip = GetUserInfo.getIpAddress();
		String user_agent = LeadboltAdapter.a(adapter);
		int[] banner_wh = AdsMogoScreenCalc.getWidthAndHeight(LeadboltAdapter.b(adapter));
		// If fewer than two dimensions come back, banner width and height stay empty strings in
		// the URL.
		if (banner_wh.length > 1) {
			banner_width = banner_wh[0] + "";
			banner_height = banner_wh[1] + "";
		}
		String mac = GetUserInfo.getIDByMAC(LeadboltAdapter.b(adapter));
		String mobile_os = Build.VERSION.RELEASE;
		String udid = GetUserInfo.getImei(LeadboltAdapter.b(adapter));
		String network_type = GetUserInfo.getNetworkType(LeadboltAdapter.b(adapter));
		String network_name = "";
		String manufacturer = Build.MANUFACTURER;
		String device_model = Build.MODEL;
		// A network type of "2" is reported as Wifi; every other value is reported as Carrier.
		if (network_type.equals("2")) {
			network_name = "Wifi";
		}else {
			network_name = "Carrier";
		}
		manufacturer = LeadboltAdapter.a(Build.MANUFACTURER);
		device_model = LeadboltAdapter.a(Build.MODEL);
		// The arguments are positional, so their order must match the placeholders in the format
		// string returned by c(adapter).
		String reurl = String
				.format(LeadboltAdapter.c(adapter),
						section_id,
						secret_key, user_ip, user_agent, "320", "50", "xhtml",
						banner_width, banner_height, "Text,Image", "2",
						mac, mobile_os, device_model, network_name,
						manufacturer, device_model, udid);
		// the secret key is masked before the request url is logged
		L.i("AdsMOGO SDK", "Leadbolt api reurl:" + reurl.replace(secret_key, "***"));
		htmlStr = new AdsMogoNetWorkHelper(LeadboltAdapter.a()).getContentByGetType(reurl);
		L.i("AdsMOGO SDK", "Leadbolt api htmlStr:" + htmlStr);
		if(TextUtils.isEmpty(htmlStr)){
			LeadboltAdapter.a(adapter, false, null);
			L.e("AdsMOGO SDK", "Leadbolt api htmlStr is null");
			return;
		}
		// The load task runs on this handler's thread rather than on the thread running this
		// fetch.
		Handler handler = LeadboltAdapter.d(adapter).getHandler();
		if (handler == null) {
			LeadboltAdapter.a(adapter, false, null);
			L.e("AdsMOGO SDK", "Leadbolt api handler is null");
			return;
		}
		handler.post(new LeadboltLoadTask(adapter, htmlStr));
	}
}
