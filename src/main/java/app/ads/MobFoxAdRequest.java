/*
 * Requests one banner from the ad network for the adapter and hands the result back to it. The
 * adapter's ration key must be JSON holding publisherId and requestURL. The request URL is built
 * from the adapter's template and fetched by GET, and the parsed reply is stored on the adapter.
 * Only a text ad with HTML and a handler goes on, posted as a MobFoxLoadRunnable; every other
 * outcome calls a(adapter, false, null) and stops.
 */
package app.ads;

import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.MobFoxBannerApiAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import org.json.JSONObject;

/**
 * mobfox展示请求实现
 * 
 */
public final class MobFoxAdRequest implements Runnable {
    private com.adsmogo.adapters.api.MobFoxBannerApiAdapter adapter;

    public MobFoxAdRequest(MobFoxBannerApiAdapter obj) {
	this.adapter = obj;
    }

    @Override
    public final void run() {
	String publisherId;
	JSONObject jSONObject;
	// A key that is not JSON, or that lacks either field, ends the run here.
	try {
	    jSONObject = new JSONObject(this.adapter.getRation().key);
	    publisherId = jSONObject.getString("publisherId");
	    // only checks that the key contains a requestURL
	    jSONObject.getString("requestURL");
	} catch (Exception e) {
	    L.e("AdsMOGO SDK", "mobFox api get key err:" + e);
	    MobFoxBannerApiAdapter.a(this.adapter,
		    false, null);
	    return;
	}
	if (TextUtils.isEmpty(publisherId)) {
	    MobFoxBannerApiAdapter.a(this.adapter,
		    false, null);
	    L.e("AdsMOGO SDK", "mobFox api key is null");
	    return;
	}
	String requestParam = MobFoxBannerApiAdapter.a(this.adapter);
	String ipAddress = GetUserInfo.getIpAddress();
	String testmode;
	if (this.adapter.getRation().testmodel) {
	    testmode = "test";
	} else {
	    testmode = "live";
	}
	String imei = GetUserInfo.getImei(MobFoxBannerApiAdapter.b(this.adapter));
	// The first comma field becomes latitude and the second longitude, so "31.2,121.5" yields
	// "&longitude=121.5&latitude=31.2"; a missing helper, an empty string or a value with no comma
	// leaves this empty.
	String location = "";
	if (MobFoxBannerApiAdapter.c(this.adapter) != null
		&& !TextUtils.isEmpty(MobFoxBannerApiAdapter.c(this.adapter).getLatitudeAndlongitude())) {
	    String[] result;
	    if ((result = MobFoxBannerApiAdapter.c(this.adapter).getLatitudeAndlongitude().split(","))
		    .length > 1) {
		location = "&longitude=" + result[1] + "&latitude=" + result[0];
	    }
	}
	// The ten arguments fill the template from d(adapter) in this order, so any template change
	// must keep the same placeholder order.
	String format = String.format(MobFoxBannerApiAdapter.d(this.adapter), new Object[] {
		publisherId, requestParam, ipAddress, testmode, "0", imei, "2.0", location, "320", "50" });
	L.i("AdsMOGO SDK", "mobfox api reurl:" + format);
	String xmlStr = new AdsMogoNetWorkHelper(MobFoxBannerApiAdapter.a()).getContentByGetType(format);
	L.i("AdsMOGO SDK", "mobfox api xmlStr:" + xmlStr);
	// The reply is parsed by the static a and stored on the adapter; every later check reads it
	// back through e.
	MobFoxBannerApiAdapter.a(this.adapter, MobFoxBannerApiAdapter
		.a(xmlStr));
	if (MobFoxBannerApiAdapter.e(this.adapter) == null) {
	    L.e("AdsMOGO SDK", "mobfox is null");
	    MobFoxBannerApiAdapter.a(this.adapter,
		    false, null);
	    return;
	}
	if (MobFoxBannerApiAdapter.e(this.adapter).getType().equals("noAd")) {
	    L.e("AdsMOGO SDK", "mobfox noAd");
	    MobFoxBannerApiAdapter.a(this.adapter,
		    false, null);
	    return;
	}
	if (MobFoxBannerApiAdapter.e(this.adapter).getType().equals("textAd")) {
	    if (TextUtils.isEmpty(MobFoxBannerApiAdapter.e(this.adapter).getHtmlString())) {
		L.e("AdsMOGO SDK", "mobfox HtmlString is null");
		MobFoxBannerApiAdapter.a(this.adapter,
			false, null);
		return;
	    }
	    Handler handler;
	    // A text ad with no handler cannot be loaded, so it is handled as a failure.
	    if ((handler = MobFoxBannerApiAdapter.f(this.adapter)
		    .getHandler()) == null) {
		MobFoxBannerApiAdapter.a(this.adapter, false, null);
		L.e("AdsMOGO SDK", "mobfox api handler is null");
		return;
	    }
	    handler.post(new MobFoxLoadRunnable(this.adapter, MobFoxBannerApiAdapter
		    .e(this.adapter).getHtmlString()));
	    return;
	}
	L.e("AdsMOGO SDK", "mobfox nonsupport adtype:" +
		MobFoxBannerApiAdapter.e(this.adapter).getType());
	MobFoxBannerApiAdapter.a(this.adapter, false, null);
    }
}
