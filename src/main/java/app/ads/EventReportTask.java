/*
 * Posts one ad event to the URL from g(adapter) and only logs the outcome. Each run makes its own
 * Apache HttpClient, with connect and read timeouts both taken from AXdXuXuAdapter.a(). It sends
 * the pairs from a(adapter, eventType) as a UTF-8 form and counts a 200 reply whose JSON "result"
 * is "0" as accepted. AdWebClient schedules it with "1" when a page finishes and "2" on a click.
 */
package app.ads;

import android.text.TextUtils;

import com.adsmogo.adapters.api.AXdXuXuAdapter;
import com.adsmogo.util.L;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

final class EventReportTask implements Runnable {
	private String eventType;
	private AXdXuXuAdapter adapter;

	public EventReportTask(AXdXuXuAdapter adapter, String eventType) {
		this.adapter = adapter;
		this.eventType = eventType;
	}

	public final void run() {
		BasicHttpParams httpParams = new BasicHttpParams();

		HttpConnectionParams.setConnectionTimeout(httpParams,
				AXdXuXuAdapter.a());

		HttpConnectionParams.setSoTimeout(httpParams, AXdXuXuAdapter.a());

		HttpClient httpClient = new DefaultHttpClient(httpParams);

		// A null or empty URL ends the run before any request is built.
		if (TextUtils.isEmpty(AXdXuXuAdapter.g(adapter))) {
			L.w("AdsMOGO SDK", new StringBuilder()
					.append(" request Fail at URl err:")
					.append(AXdXuXuAdapter.g(adapter)).toString());

			return;
		}
		HttpPost httpPost = new HttpPost(AXdXuXuAdapter.g(adapter));

		ArrayList<NameValuePair> valuePairs = AXdXuXuAdapter.a(adapter, eventType);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(valuePairs, "UTF-8"));

			HttpResponse response = httpClient.execute(httpPost);

			int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode == 200) {
				L.v("AdsMOGO SDK", new StringBuilder().append("aduu send evttype："
						).append(eventType).append(" ,StatusCode: 200").toString());

				String str = EntityUtils.toString(response.getEntity());

				// An empty 200 body is logged as an error and never parsed.
				if (TextUtils.isEmpty(str)) {
					L.e("AdsMOGO SDK", new StringBuilder().append(
							"aduu send  evttype：").append(eventType).append(
							",return null").toString());

					return;
				}
				JSONObject jsonObject = new JSONObject(str);

				// A reply without "result", or with it null, logs nothing more; any value other
				// than "0" is logged as "return no".
				if (!(jsonObject.isNull("result"))) {
					if (jsonObject.getString("result").equals("0"))
						L.v("AdsMOGO SDK", new StringBuilder().append(
								"aduu send  evttype：").append(eventType).append(
								", return ok").toString());
					else {
						L.e("AdsMOGO SDK", new StringBuilder().append(
								"aduu send  evttype：").append(eventType).append(
								", return no").toString());
					}
				}
			} else {
				L.e("AdsMOGO SDK", new StringBuilder().append("aduu send  evttype："
						).append(eventType).append(", not 200").toString());
			}
		} catch (Exception e) {
			// Encoding, network and JSON errors all land here and are logged with the exception.
			L.e("AdsMOGO SDK", new StringBuilder().append("aduu send  evttype："
					).append(eventType).append(", err:").append(e).toString());
		} finally {
			// Runs after every request, so each run's own connection manager is shut down whether
			// the request worked or failed.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
