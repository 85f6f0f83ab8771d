/*
 * Runs one ad request on a worker thread in two phases. It first builds the request URL from the
 * ration key's JSON and the adapter's fields. It then performs an HTTP GET and, for a 200 reply
 * that contains an img tag, schedules a HandlerPostTask with both adapters and the body. Most
 * failures in either phase pass false and null to the adapter's static a(...) and return.
 */
package app.ads;

import android.text.TextUtils;

import com.adsmogo.adapters.api.SXmXaXaXtXoAdapter;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;
import com.adsmogo.util.Scheduler;

import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class SmaatoAdRequest implements Runnable {
	private SXmXaXaXtXoAdapter adapter;
	private SXmXaXaXtXoAdapter secondAdapter;
	private Ration ration;

	public SmaatoAdRequest(SXmXaXaXtXoAdapter adapter,
			SXmXaXaXtXoAdapter adapter2, Ration ration) {
		this.adapter = adapter;
		this.secondAdapter = adapter2;
		this.ration = ration;
	}

	public final void run() {
		// When a(adapter) yields null, nothing is done and no result is passed on; the same call
		// supplies the argument for getImei below.
		if (SXmXaXaXtXoAdapter.a(adapter) == null) {
			return;
		}
		String url = "";
		try {
			// The ration key must be a JSON object holding AdSpaceId and PublisherId. A malformed
			// key or a missing field throws and is caught below, taking the failure path.
			JSONObject keyObj = new JSONObject(this.ration.key);
			String adSpaceId = keyObj.getString("AdSpaceId");
			String publisherId = keyObj.getString("PublisherId");
			if ((TextUtils.isEmpty(adSpaceId)) || (TextUtils.isEmpty(publisherId))) {
				SXmXaXaXtXoAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "Smaato key is null");
				return;
			}
			String ua = this.adapter.a;
			String imei;
			imei = GetUserInfo.getImei(SXmXaXaXtXoAdapter
					.a(adapter));
			// The template from a() is filled with the space id, publisher id, user agent and
			// IMEI, in that order.
			url = String.format(SXmXaXaXtXoAdapter.a(), adSpaceId,
					publisherId, ua, imei);
		} catch (Exception e) {
			SXmXaXaXtXoAdapter.a(adapter, false, null);
			L.e("AdsMOGO SDK", "Smaato parse JSON or Stringformat err :" + e);
			return;
		}
		try {
			// Both the connect and the read timeout come from b().
			BasicHttpParams hp = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(hp,
					SXmXaXaXtXoAdapter.b());
			HttpConnectionParams.setSoTimeout(hp,
					SXmXaXaXtXoAdapter.b());
			HttpClient httpClient = new DefaultHttpClient(hp);
			if (TextUtils.isEmpty(url)) {
				SXmXaXaXtXoAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "Smaato url isnull");
				return;
			}
			HttpGet httpGet = new HttpGet(url);
			// The user agent string that went into the query is also sent as the header.
			httpGet.addHeader("User-Agent", this.adapter.a);
			HttpResponse httpResp = httpClient.execute(httpGet);
			if (httpResp.getStatusLine().getStatusCode() == 200) {
				String htmlContent;
				htmlContent = EntityUtils.toString(httpResp.getEntity());
				L.v("AdsMOGO SDK", ">>>html>" + htmlContent);
				// A 200 reply without an "<img" substring is treated as no ad.
				if (!htmlContent.contains("<img")) {
					SXmXaXaXtXoAdapter.a(adapter, false, null);
					return;
				}
				Scheduler scheduler = SXmXaXaXtXoAdapter
						.b(this.adapter).getScheduler();
				// With no scheduler the method returns without calling a(...) at all.
				if (scheduler == null) {
					return;
				}
				scheduler.a(new HandlerPostTask(adapter, secondAdapter,
						htmlContent), 0L, TimeUnit.SECONDS);
			} else {
				SXmXaXaXtXoAdapter.a(adapter, false, null);
				L.e("AdsMOGO SDK", "smaato StatusCode is" + httpResp.getStatusLine().getStatusCode());
				return;
			}
		} catch (Exception e) {
			SXmXaXaXtXoAdapter.a(adapter, false, null);
			L.e("AdsMOGO SDK", "Smaato request err:" + e);
		}
	}

}
