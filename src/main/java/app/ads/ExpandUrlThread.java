/*
 * Fetches expanded ad creative content on a background thread and hands the result back to the UI
 * thread. A relative URL is first resolved against the web view's current URL and then fetched
 * with a single GET. The final URL after any redirects is read back from the HTTP context.
 * Non-empty content is wrapped by Utils.getMraidCretive and posted to the web view's handler as an
 * ExpandCreativeTask; otherwise an ERROR message carrying the URL goes to the message handler.
 */
package app.ads;

import android.os.Bundle;
import android.os.Message;

import com.adsmogo.ycm.android.ads.common.AdManager;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;
import com.adsmogo.ycm.android.ads.views.AdMessageHandler;
import com.adsmogo.ycm.android.ads.views.DialogOptions;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Thread to down load expand url content
 */
public final class ExpandUrlThread extends Thread {
	AdMessageHandler messageHandler;
	private final String url;
	/**
	 * Shared with the caller: the body is appended to any text already present, and a request
	 * error empties it completely.
	 */
	private final StringBuffer buffer;
	private final DialogOptions options;
	private final Integer width;
	private final Integer height;
	private final Boolean useCustomClose;

	public ExpandUrlThread(AdMessageHandler handler,
			final String url, final StringBuffer buffer,
			final DialogOptions options, final Integer width,
			final Integer height, final Boolean useCustomClose) {
		super();
		messageHandler = handler;
		this.url = url;
		this.buffer = buffer;
		this.options = options;
		this.width = width;
		this.height = height;
		this.useCustomClose = useCustomClose;
	}

	@Override
	public final void run() {

		String realUrl = url;
		StringBuffer stringBuffer = new StringBuffer();
		boolean isUri = false;
		try {
			URI uri = new URI(url);
			// isAbsolute is true only for a URI with a scheme, and an unparseable string stays
			// false and is treated as relative.
			isUri = uri.isAbsolute();
		} catch (Exception e) {
		}
		if (!isUri) {
			String baseUrl = messageHandler.mWebView.getcUrl();

			try {
				if (baseUrl != null) {
					baseUrl = baseUrl.substring(0,
							baseUrl.lastIndexOf("/") + 1);

					realUrl = baseUrl + url;
				}
			} catch (Exception e) {
			}
		}

		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpContext localContext = new BasicHttpContext();

			HttpGet get = new HttpGet(realUrl);
			HttpConnectionParams.setConnectionTimeout(get.getParams(), 10000);
			get.setHeader("Connection", "close");
			get.setHeader("User-Agent", AdManager.getPhoneUA());
			HttpResponse response = client.execute(get, localContext);
			// After redirects the context holds the last request and target host, and a relative
			// request URI is joined to the host to rebuild the final URL used as the creative's
			// base.
			HttpUriRequest mostRecentReq = (HttpUriRequest) localContext
					.getAttribute("http.request");
			HttpHost mostRecentHost = (HttpHost) localContext
					.getAttribute("http.target_host");
			realUrl = mostRecentReq.getURI().isAbsolute() ? mostRecentReq
					.getURI().toString() : mostRecentHost.toURI()
					+ mostRecentReq.getURI();
			// Only status 200 appends the body. Other statuses leave the buffer untouched, which
			// leads to the ERROR branch when it was empty.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				buffer.append(EntityUtils.toString(entity, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.addErrorLog("download expand url error " + e.getMessage());
			buffer.setLength(0);
		} finally {
			client.getConnectionManager().shutdown();
		}
		buffer.append(stringBuffer);
		if (buffer.length() > 0) {

			String mcontent = Utils.getMraidCretive(messageHandler.mContext,
					buffer.toString(), realUrl, options.width,
					messageHandler.mWebView.getmData());
			messageHandler.mWebView
					.getHandler()
					.post(new ExpandCreativeTask(this, width, height,
							useCustomClose, mcontent, options));
		} else {
			Message msg = messageHandler.obtainMessage(AdMessageHandler.ERROR);
			Bundle bundle = new Bundle();
			bundle.putString("error.Message", "expand creative not loaded: " + realUrl);
			bundle.putString("error.Action", "expand");
			msg.setData(bundle);
			messageHandler.sendMessage(msg);
		}

	}
}
