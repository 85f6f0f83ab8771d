/*
 * Static helpers for HTTP calls and signed query strings. requestApi fetches a URL through a fixed
 * four-thread pool, waits for the result and parses the body as JSON, falling back to a built-in
 * error JSON when nothing arrives. postForm and executeRequest send through one HttpClient that is
 * built lazily and shared by all callers. buildSignedParams adds a client-info JSON, signs the
 * sorted parameters with the appkey, secret and timestamp from the "appInfo" preferences using two
 * rounds of MD5, and joins everything with "&". Both lazy singletons are created under the class
 * lock.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.json.JSONObject;
import org.json.JSONTokener;

final class HttpUtil {

	/**
	 * This client is built once in getHttpClient and then shared by every thread through its
	 * thread-safe connection manager.
	 */
	private static HttpClient httpClient = null;
	/**
	 * The pool is created on the first fetch and is never shut down in this class.
	 */
	private static ExecutorService executor = null;
	
	
	/** 
	 * 调用API。
	 * @param context 上下文.
	 * @param actionUrl 行为URL地址。
	 * @param api 调用的API名称。
	 * @return 打包好的JSONObject。
	 */
	protected static JSONObject requestApi(Context context, String actionUrl, final String api){
		// This stays null when parsing fails, so callers of requestApi must expect null.
		JSONObject result = null;
		try{
			String jsonString = "{\"err\":\"network error\",\"errno\":\"000001\",\"api\":\"api\"}";
			// fetchBytes returns null when the task is interrupted or fails, and in that case the
			// default error JSON is parsed.
			byte[] data = fetchBytes(actionUrl);
			if (data != null && data.length > 0){
				jsonString = new String(data, "UTF-8");
			}
			// A body that is valid JSON but not an object fails this cast. The catch below handles
			// it, and the method then returns null.
			result = (JSONObject) new JSONTokener(jsonString).nextValue();
			// The "api" value is replaced only when it is already non-empty. The default error
			// JSON has one, so a network failure yields {"err":"network
			// error","errno":"000001","api":<api argument>}.
			if (!result.optString("api").equals("")){
				result.put("api", api);
			}
		} catch (Exception e){
			e.printStackTrace();
			// 上报异常日志
			if ("getFTPAddress".equals(api) || "updateVideoInfo".equals(api)){
				// Only these two API names report their exception to the log URL, and the reply to
				// that report is discarded.
				fetchString(StatUrls.buildLogUrl(context, actionUrl, StatUrls.buildExceptionJson(e.toString())));
				DebugLog.logError();
				DebugLog.logError();
			}
		}
		return result;
	}

	protected static void saveSharedPreference(String prefsName, Context context, String key, String value){
		try{ 
			// commit writes the value synchronously, and any failure is only printed.
			SharedPreferences sp = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The method is synchronized so that two threads arriving first together cannot each create a
	 * pool.
	 */
	private static synchronized ExecutorService getExecutor(){
		if (executor == null){
			executor = Executors.newFixedThreadPool(4);
		}
		return executor;
	}
	private static byte[] fetchBytes(String url){
		// The work runs on the pool, but get() blocks the caller until it finishes, so the call
		// still waits for the network.
		Future<byte[]> future = getExecutor().submit(new FetchTask(url, null, null));
		byte[] data = null;
		try{
			data = future.get();
		} catch (InterruptedException e){
			e.printStackTrace();
		} catch (ExecutionException e){
			e.printStackTrace();
		}
		return data;
	}
	private static String fetchString(String url){
		// If the fetch fails or returns an empty body, the same error JSON as in requestApi is
		// returned.
		String jsonString = "{\"err\":\"network error\",\"errno\":\"000001\",\"api\":\"api\"}";
		try{
			byte[] data = fetchBytes(url);
			if (data != null && data.length > 0){
				jsonString = new String(data, "UTF-8");
			}
		} catch (UnsupportedEncodingException e){
			e.printStackTrace();
		}
		return jsonString;
	}
	private static synchronized HttpClient getHttpClient() {
		if (httpClient == null) {
			// These settings apply only when the client is first built: HTTP/1.1, UTF-8,
			// expect-continue, 20-second connect and read timeouts, http on port 80 and https on
			// port 443.
			HttpParams params = new BasicHttpParams();

			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			HttpProtocolParams.setUseExpectContinue(params, true);
			params.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			params.setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);

			SchemeRegistry schemeRegistry = new SchemeRegistry();
			schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
			httpClient = new DefaultHttpClient(cm, params);
		}
		return httpClient;
	}
	
	public static byte[] postForm(String url,Map<String, String> headers,
			Map<String, Object> params) throws IOException {
		 HttpPost post = new HttpPost(url);
		 // Null values are skipped and all others are sent as their toString. For example,
		 // {"a":1,"b":null} becomes the UTF-8 form body "a=1".
		 List< NameValuePair > lparams = new ArrayList< NameValuePair>();
		 Set< Map.Entry< String, Object > > pset = params.entrySet();
		 for (Iterator< Map.Entry< String, Object > > i = pset.iterator(); i.hasNext();) {
			 Map. Entry< String, Object > obj = i.next();
			 String name = obj.getKey();
			 Object value = obj.getValue();
			 if (value == null)
				 continue;
			 NameValuePair pair = new BasicNameValuePair(name, value.toString());
			 lparams.add(pair);
		 }
		 post.setEntity(new UrlEncodedFormEntity(lparams, "UTF-8"));
		 return executeRequest(post, headers);
		 }

	private static String getStringPref(String prefsName, Context context,String key) {
		// A missing key returns "", and that empty string then goes into the signature and the
		// "appkey=" field.
		String result = "";
		SharedPreferences sp = context.getSharedPreferences(prefsName,
				Context.MODE_PRIVATE);
		if (sp == null)
			return "";
		result = sp.getString(key, null);
		return result == null ? "" : result;
	}
	

	/**
	 * 构造真正请求的URL
	 * @param context
	 * @return 构造真正请求的URL
	 */
	protected static String buildSignedParams(Context context,
			ArrayList<String> params) {

		// The caller's own list is modified: it gains client_info here, is sorted in computeSign,
		// and then gains appkey, sign and ts.
		params.add("client_info=" + URLEncoder.encode(buildClientInfo(context).toString()));
		
		String appkey = getStringPref("appInfo",
				context, "appkey");
		
		String secret =	getStringPref("appInfo",context, "secret");
		
		// The same millisecond timestamp is used in the signature and sent as ts, so the server
		// can recompute the signature.
		String ts = System.currentTimeMillis() + "";
		
		ArrayList<String> secrets = new ArrayList<String>();
		secrets.add(appkey);
		secrets.add(secret);
		secrets.add(ts);
		
		// The sign is computed before appkey, sign and ts are added, so it covers only the
		// caller's parameters plus client_info.
		String sign = computeSign(params, secrets);
		
		params.add("appkey=" + appkey);
		params.add("sign=" + sign);
		params.add("ts="+ ts);
		
		String resultString = "";

		// The list is never empty here because client_info is in it. For example, ["b=2","a=1"]
		// becomes "a=1&b=2&client_info=…&appkey=K&sign=S&ts=T".
		for (String string : params) {
			resultString += "&" + string;
		}
		resultString = resultString.substring(1);

		return resultString;
	}
	
	/** 
	 * 打包并返回终端信息。
	 * @param context
	 * @return JSONObject类型，包含生成的终端信息。
	 */
	protected static JSONObject buildClientInfo(Context context){
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String uniqid = tm.getSimSerialNumber();

		// Without a SIM serial the id is left empty, so the MAC address below takes its place.
		if (uniqid == null || uniqid.equals("")) {
			uniqid = "";
		}

		String device_model = android.os.Build.MODEL;

		if (device_model == null || device_model.equals("")) {
			device_model = "model";
		}

		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi.getConnectionInfo();

		String mac = wifiInfo.getMacAddress();

		if (mac == null || mac.equals(""))
			mac = "mac";

		// Colons become dashes, so "aa:bb" turns into "aa-bb". Without a SIM serial, this dashed
		// form is what goes into uniqid.
		mac = mac.replaceAll(":", "-");
		if (uniqid.equals("")) {
			uniqid = mac;
		}
		// device info
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		String screen = dm.widthPixels + "x" + dm.heightPixels;

		// Each device field without a value gets a placeholder word such as "model", "mac" or
		// "op", so no field is ever empty.
		String op = tm.getSimOperator();
		if (op == null || op.equals("")) {
			DebugLog.logStep();
			op = "op";
		}
		
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// "wifi" is used only when the Wi-Fi network is CONNECTED. Any other state, even with no
		// connection at all, gives "cellular", and "none" is used only when there is no
		// ConnectivityManager.
		String net_type = cm == null ? "none"
				: cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
						.equals(NetworkInfo.State.CONNECTED) ? "wifi" : "cellular";
		
		String os_info = "android "+ android.os.Build.VERSION.RELEASE;
		
		if(os_info == null || "".equals(os_info))
			os_info = "os_info";

		JSONObject json_fields = new JSONObject();
	
		String version = "1.0.1";
		try {
			json_fields.put("model", device_model);
			json_fields.put("uniqid", uniqid);
			json_fields.put("mac", mac);
			json_fields.put("screen", screen);
			json_fields.put("os", "android");
			json_fields.put("os_info", os_info);
			// The os, from, product and version fields are fixed values; every other field comes
			// from the device.
			json_fields.put("from", "10000");
			json_fields.put("op", op);
			json_fields.put("product", "sdk");
			json_fields.put("net_type", net_type);
			json_fields.put("version", version);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// null is returned only when the very first put throws and leaves the object empty.
		if (json_fields.length() > 0){
			return json_fields;
		}

		return null;
	}

	/**
	 * Header values are cast to String, so a value of any other type throws ClassCastException.
	 */
	static byte[] executeRequest(HttpRequestBase request ,Map headers) throws IOException {
		if (headers!=null) {
			Set< String > hset = headers.keySet();
			for (Iterator< String > i = hset.iterator(); i.hasNext();) {
				String key = i.next();
				request.addHeader(key, (String) headers.get(key));
				DebugLog.logStep();
			}

			}
		// Create a local instance of cookie store
		HttpClient client = getHttpClient();
		// Each request gets a new cookie store, so no cookies carry over between calls even though
		// the client is shared.
		HttpContext localContext = new BasicHttpContext();
		CookieStore cookieStore = new BasicCookieStore();
		// Bind custom cookie store to the local context
		localContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		HttpResponse httpResponse = client.execute(request,localContext);
		byte[] response = null;
		
		int responseCode = httpResponse.getStatusLine().getStatusCode();
		DebugLog.logStep();

		// Only a 2xx answer returns a body; any other status returns null.
		if (responseCode != -1 && responseCode >= 200 && responseCode < 300){
			HttpEntity entity = httpResponse.getEntity();
			// The clamp sets only the buffer's starting size and does not limit how much is read.
			// An unknown length of -1 gives 32, and a length of 1,000,000 gives 65536.
			int contentLength = Math.min((int) entity.getContentLength(), 65536);
			contentLength = Math.max(contentLength, 32);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(
					contentLength);
			entity.writeTo(baos);
			baos.close();
			baos.flush();
			response = baos.toByteArray();
		} else if (httpResponse.getEntity() != null) {
			// An error answer is read to its end, so its connection goes back to the pool.
			httpResponse.getEntity().consumeContent();
		}
		return response;
	}


	/**
	 * The caller's list is sorted in place, and the sign uses two rounds of MD5. For example,
	 * ["b=2","a=1"] becomes "a=1&b=2", which hashes to the hex string H. Then "H#appkey#secret#ts"
	 * is hashed again.
	 */
	private static String computeSign(ArrayList<String> params,
			ArrayList<String> secrets) {
		String appendSign = "";
		String retSign = "";
		Collections.sort(params);
		for (String string : params) {
			appendSign += "&" + string;

		}
		DebugLog.logStep();
		// With no parameters, the first round is skipped and the second input starts with "#".
		if(appendSign.length() > 0){
			appendSign = appendSign.substring(1);
			DebugLog.logStep();
			appendSign = md5(appendSign);
		}
		
		for (String string : secrets) {
			appendSign += "#" + string;
		}
		appendSign = appendSign.substring(0, appendSign.length());
		DebugLog.logStep();
		retSign = md5(appendSign);
		DebugLog.logStep();
		return retSign;
	}
	
	/**
	 * Returns the 32-character lowercase hex MD5 of the UTF-8 bytes, or "" when no MD5 digest can
	 * be created.
	 */
	private static String md5(String m) {
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.reset();

			messageDigest.update(m.getBytes("UTF-8"));
		} catch (Exception e) {

			e.printStackTrace();
		}
		if (messageDigest != null) {

			byte[] resultByte = messageDigest.digest();

			StringBuffer sb = new StringBuffer();

			String itemStr;

			for (int i = 0; i < resultByte.length; i++) {

				// The mask makes each byte unsigned and a short result is padded. For example,
				// byte -1 gives "ff", and byte 10 gives "a", which is padded to "0a".
				itemStr = Integer.toHexString(0xFF & resultByte[i]);

				if (itemStr.length() == 1)

					sb.append("0").append(itemStr);

				else

					sb.append(itemStr);

			}

			return sb.toString().toLowerCase();

		}

		else
			return "";

	}
}
