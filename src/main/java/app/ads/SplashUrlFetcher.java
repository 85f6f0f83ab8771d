/*
 * Sends one GET to the given URL on the running thread and, when it does not succeed, passes the
 * stored argument array and context to AdsMogoSplashCore.queueExposure. Only a 200 status counts
 * as success; any other status, a protocol error or an I/O error queues the arguments. Once the
 * request has been attempted, the client's connection manager is shut down on every exit from the
 * try.
 */
package app.ads;

import android.content.Context;

import com.adsmogo.splash.AdsMogoSplashCore;
import com.adsmogo.util.L;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public final class SplashUrlFetcher implements Runnable {
	private String url;
	/**
	 * The constructor replaces this 11-element array with its argument, so the length is not
	 * enforced.
	 */
	private Object args[] = new Object[11];
	private Context context;

	public SplashUrlFetcher(AdsMogoSplashCore it, String url, Object args[],
			Context context) {
		this.url = url;
		this.args = args;
		this.context = context;
	}

	public final void run() {
		L.i("AdsMOGO SDK", "splash url: " + this.url);
		BasicHttpParams params = new BasicHttpParams();
		// The connect and read timeouts are 30000 ms each, so a stalled server can hold this
		// thread for about 30 seconds per phase.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		HttpClient httpClient = new DefaultHttpClient(params);
		HttpGet httpGet = new HttpGet(url);

		try {
			HttpResponse httpResponse = httpClient.execute(httpGet);
			L.i("AdsMOGO SDK", "splash Code:" + httpResponse
					.getStatusLine().getStatusCode());
			// A 200 returns early, and the finally block still shuts the client down.
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				return;
			}
			AdsMogoSplashCore.queueExposure(args, this.context);

		} catch (ClientProtocolException e) {
			AdsMogoSplashCore.queueExposure(args, this.context);
			L.e("AdsMOGO SDK", "splash exmetUrlRunnable"
					+ e.getMessage());
			e.printStackTrace();
			return;
		} catch (IOException e) {
			AdsMogoSplashCore.queueExposure(args, this.context);
			L.e("AdsMOGO SDK", "splash exmetUrlRunnable"
					+ e.getMessage());
			e.printStackTrace();
			return;
		} finally {
			// Each run creates its own client, so its connections are released here.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
