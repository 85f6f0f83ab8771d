/*
 * Fetches ad HTML over HTTP on the thread that runs it and posts it to a handler as an
 * AdfonicLoadTask. It first builds a GET URL from the ration key, the device ID, the IP address,
 * AXdXfXoXnXiXcAdapter.b(adapter) and a test flag. Any failure along the way passes false to
 * AXdXfXoXnXiXcAdapter.a.
 */
package app.ads;

import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.AXdXfXoXnXiXcAdapter;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public final class AdfonicRequest implements Runnable {
	private AXdXfXoXnXiXcAdapter adapter;

	private AdfonicRequest(AXdXfXoXnXiXcAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		if (AXdXfXoXnXiXcAdapter.a(adapter) == null) {
			return;
		}
		String url = null;
		HttpResponse response = null;
		try {
			String id = GetUserInfo.getDeviceID(AXdXfXoXnXiXcAdapter.a(adapter));
			String ip = GetUserInfo.getIpAddress();
			String test;
			// testmodel sets the s.test parameter: true gives "1", false gives "0".
			if (adapter.getRation().testmodel)
				test = "1";
			else
				test = "0";
			url = String
					.format("http://adfonic.net/ad/%s?r.id=%s&r.ip=%s&h.user-agent=%s&s.test=%s&t.format=html",
							adapter.getRation().key, id, ip,
							AXdXfXoXnXiXcAdapter.b(adapter), test);

		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adfonic err" + e);
			// If building the URL fails, url stays null. The second try still creates a client,
			// returns at the empty check, and finally shuts the client down.
			AXdXfXoXnXiXcAdapter.a(adapter, false, null);
		}

		HttpClient client = null;
		try {
			HttpParams params = new BasicHttpParams();
			// The same value from AXdXfXoXnXiXcAdapter.a() serves as both the connect timeout and
			// the read timeout.
			HttpConnectionParams.setConnectionTimeout(params,
					AXdXfXoXnXiXcAdapter.a());
			HttpConnectionParams.setSoTimeout(params,
					AXdXfXoXnXiXcAdapter.a());
			client = new DefaultHttpClient(params);

			if (TextUtils.isEmpty(url)) {
				return;
			}
			HttpGet get = new HttpGet(url);
			response = client.execute(get);
			if (response.getStatusLine().getStatusCode() == 200) {
				// The pattern is greedy and does not cross line breaks, so it removes everything
				// from the first "<!--" to the last "-->" on a line. For example,
				// "a<!--x-->b<!--y-->c" becomes "ac".
				final String html = EntityUtils.toString(
						response.getEntity()).replaceAll("<!--.*-->", "");

				if (TextUtils.isEmpty(html)) {
					L.e("AdsMOGO SDK", "adfonic return is null");
					AXdXfXoXnXiXcAdapter.a(adapter, false,null);
					return;
				}

				Handler handler = AXdXfXoXnXiXcAdapter.c(adapter)
						.getHandler();
				// With no handler, the method returns without passing any result.
				if (handler == null) {
					return;
				}
				handler.post(new AdfonicLoadTask(adapter,html));
			} else {
				L.e("AdsMOGO SDK",
						"adfonic StatusCode is"
								+ response.getStatusLine().getStatusCode());
				AXdXfXoXnXiXcAdapter.a(adapter, false,null);
			}
		} catch (Exception e) {
			AXdXfXoXnXiXcAdapter.a(adapter,false, null);
			L.e("AdsMOGO SDK", "Adfonic request err:" + e);
		} finally {
			if (client != null)
				client.getConnectionManager().shutdown();
		}
	}

	public AdfonicRequest(AXdXfXoXnXiXcAdapter adapter2, byte b) {
		this(adapter2);
	}
}
