/*
 * Background request for an LXmXMXoXbAPIAdapter ad. It builds a GET URL from the adapter's format
 * string, the ration key, the app's package name and a user id, then fetches it with a new Apache
 * HTTP client. Success needs both the HTTP status and the JSON statuscode field to be 200. On
 * success the body goes to the adapter's static a(adapter, data), and when a handler and adapter.a
 * are present, the ad is wrapped in an HTML snippet and posted to that handler as an
 * LmMobLoadTask. Failures are reported through a(adapter, false, null).
 */
package app.ads;

import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.LXmXMXoXbAPIAdapter;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class LmMobRequestTask implements Runnable {
	private LXmXMXoXbAPIAdapter adapter;
	private Ration ration;

	/**
	 * The second adapter argument is ignored; only the first one is kept.
	 */
	public LmMobRequestTask(final LXmXMXoXbAPIAdapter adapter,
			LXmXMXoXbAPIAdapter adapter1, Ration ration) {
		this.adapter = adapter;
		this.ration = ration;
	}

	public final void run() {
		// Nothing is requested when a(adapter) returns null, and the user-id and package-name
		// lookups below both take that same value.
		if (LXmXMXoXbAPIAdapter.a(adapter) == null) {
			L.e("AdsMOGO SDK", "Request LmMob activity=null");
			return;
		}
		String requestURL = null;
		try {
			String signature = LXmXMXoXbAPIAdapter.a();
			String uid = GetUserInfo.getLmMobUID(LXmXMXoXbAPIAdapter
					.a(adapter));
			String pkgName = GetUserInfo.getPackageName(LXmXMXoXbAPIAdapter
					.a(adapter));
			requestURL = String.format(LXmXMXoXbAPIAdapter.b(),
					"account@mail.example", ration.key, pkgName, uid, 0.0,
					LXmXMXoXbAPIAdapter.b(adapter), signature,
					LXmXMXoXbAPIAdapter.c(adapter),
					LXmXMXoXbAPIAdapter.d(adapter));
		} catch (Exception exception) {
			L.e("AdsMOGO SDK", "LmMob parse JSON or Stringformat err :"
					+ exception);
			// If building the URL throws, failure is reported here and requestURL stays null, so
			// the emptiness check below returns before any request is sent.
			LXmXMXoXbAPIAdapter.a(adapter, false, null);
		}
		HttpClient httpClient = null;
		try {
			BasicHttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams,
					LXmXMXoXbAPIAdapter.c());
			HttpConnectionParams.setSoTimeout(httpParams,
					LXmXMXoXbAPIAdapter.c());
			httpClient = new DefaultHttpClient(httpParams);
			// This check comes after the client is created, so even this early return passes
			// through the finally block that shuts the client down.
			if (TextUtils.isEmpty(requestURL)) {
				return;
			}

			HttpGet httpRequest = new HttpGet(requestURL);
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Two separate checks are made: the HTTP status line must be 200, and so must the
			// statuscode field inside the JSON body. Either mismatch reports failure and stops.
			if (statusCode != 200) {
				L.e("AdsMOGO SDK", "LmMob request StatusCode:" + statusCode);
				LXmXMXoXbAPIAdapter.a(adapter, false, null);
				return;
			}
			String data = EntityUtils.toString(httpResponse.getEntity());
			JSONObject bodyObject = new JSONObject(data);
			int datacode = bodyObject.getInt("statuscode");
			if (datacode == 200) {
				LXmXMXoXbAPIAdapter.a(adapter, data);
			} else {
				L.e("AdsMOGO SDK", "LmMob request statuscode:" + datacode);
				LXmXMXoXbAPIAdapter.a(adapter, false, null);
				return;
			}

			// The HTML is loaded by a task posted to this handler, not on this thread. With no
			// handler, the method ends after the success call above.
			final Handler handler = LXmXMXoXbAPIAdapter.e(adapter)
					.getHandler();
			if (handler == null) {
				return;
			}
			if (adapter.a != null) {
				String content = "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8' /><style type='text/css'>*{padding:0px;margin:0px;} a:link{text-decoration:none;}</style>";
				// Type 2 appends a 320x50 linked image, type 3 a 320x50 linked text block, and
				// type 8 a linked image sized to 100% of the page. Any other type still posts the
				// content, which then holds only the meta and style header.
				switch (adapter.a.getType()) {
				case 2: {
					content += String
							.format("<a href='%s'><img width='320' height='50' src='%s'></img></a>",
									htmlEncode(adapter.a.getClickurl()),
									htmlEncode(adapter.a.getImgurl()));
					break;
				}
				case 3: {
					content += String
							.format("<a href='%s'><div style='width:320px;height:50px;'><p style='line-height:50px;text-align:center'>%s</p></div></a>",
									htmlEncode(adapter.a.getClickurl()),
									htmlEncode(adapter.a.getTxt()));
					break;
				}
				case 8: {
					content += String
							.format("<a href='%s'><img width='%s' height='%s' src='%s'></img></a>",
									htmlEncode(adapter.a.getClickurl()), "100%", "100%",
									htmlEncode(adapter.a.getImgurl()));
					break;
				}
				default:
					break;
				}
				handler.post(new LmMobLoadTask(adapter, content));
			}
		} catch (Exception exception) {
			LXmXMXoXbAPIAdapter.a(adapter, false, null);
			L.e("AdsMOGO SDK", "LmMob request err:" + exception);
		} finally {
			// Shutting down the connection manager releases the client's connections on every exit
			// path, including each early return and the exception path.
			if (httpClient != null)
				httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Escapes HTML special characters so ad URLs and text stay inside the attribute or tag they
	 * are placed in. Null passes through unchanged, and String.format then prints it as the text
	 * null.
	 */
	private static String htmlEncode(final String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}
}
