/*
 * Sends the SDK's HTTP requests, each through a new Apache DefaultHttpClient that uses the same
 * connect and read timeout. The body method returns text only for status 200. The two status
 * methods drain any response entity and return the code. Every public method logs a failure and
 * returns null or -1 instead of throwing, so callers must check for those values.
 */
package com.adsmogo.controller;

import app.ads.StringContentProducer;

import com.adsmogo.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.util.HashMap;
import java.util.Map;

/** The SDK's HTTP requests (GET for bodies and statuses, POST of a UTF-8 text). */
public final class AdsMogoNetWorkHelper {
	/**
	 * Milliseconds, used as both the connection timeout and the socket read timeout.
	 */
	private final int timeout;

	public AdsMogoNetWorkHelper() {
		// 30000 ms, so each phase may wait 30 seconds.
		this(30000);
	}

	public AdsMogoNetWorkHelper(int timeoutMs) {
		timeout = timeoutMs;
	}

	/**
	 * Builds its client from fresh params on every call, so timeout settings never carry over
	 * between requests.
	 */
	private HttpResponse execute(HttpUriRequest request) throws Exception {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		return new DefaultHttpClient(params).execute(request);
	}

	/** The body of a GET with status 200, or null. */
	public final String getContentByGetType(String url) {
		try {
			HttpResponse res = execute(new HttpGet(url));
			// The body is read before the status is checked, so the entity is consumed even for a
			// non-200 answer. A response without an entity counts as "".
			String body = res.getEntity() == null ? "" : EntityUtils.toString(res.getEntity(), "UTF-8");
			return res.getStatusLine().getStatusCode() == 200 ? body : null;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "GET " + url + " failed: " + e);
			return null;
		}
	}

	/** The status of a GET, or -1 when no answer came. */
	public final int getStatusCodeByGetType(String url) {
		return getStatusCodeByGetType(url, null);
	}

	/**
	 * headers may be null. setHeader replaces any header of the same name, so each key is sent
	 * once.
	 */
	public final int getStatusCodeByGetType(String url, HashMap<String, String> headers) {
		try {
			HttpGet get = new HttpGet(url);
			if (headers != null)
				for (Map.Entry<String, String> h : headers.entrySet())
					get.setHeader(h.getKey(), h.getValue());
			HttpResponse res = execute(get);
			// Consumes the unread body, because only the status code is wanted.
			if (res.getEntity() != null)
				res.getEntity().consumeContent();
			return res.getStatusLine().getStatusCode();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "GET " + url + " failed: " + e);
			return -1;
		}
	}

	/** POSTs a text as UTF-8 and gives the status, or -1. */
	public final int getStatusCodeByPostType(String url, String body) {
		try {
			HttpPost post = new HttpPost(url);
			EntityTemplate entity = new EntityTemplate(new StringContentProducer(this, body));
			// Declares the posted text as UTF-8 plain text.
			entity.setContentType("text/plain; charset=utf-8");
			post.setEntity(entity);
			HttpResponse res = execute(post);
			if (res.getEntity() != null)
				res.getEntity().consumeContent();
			return res.getStatusLine().getStatusCode();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "POST " + url + " failed: " + e);
			return -1;
		}
	}
}
