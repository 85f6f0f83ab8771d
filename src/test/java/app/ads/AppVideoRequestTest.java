/*
 * Exercises AppVideoRequest, HttpUtil and FetchTask against StandIn, which is started before each
 * test and records every request it receives. READ_PHONE_STATE is granted so that device
 * information can be read. The tests check the stored secret and client info, the open_active
 * report, the errno codes for success and failure, and the encoding of a POSTed form. They also
 * check the sign on the error log sent when a reply cannot be parsed.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.hkst.babaxiong.StandIn;

import java.security.MessageDigest;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AppVideoRequestTest {
	private Context context;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		context = app;
	}

	@Test
	public void fetchAppVideoStoresTheAppAndReturnsTheActivationAnswer() throws Exception {
		JSONObject result = AppVideoRequest.fetchAppVideo(context, "app7", "secret7");

		// errno 000000 marks success, and the answer carries the api and appkey back.
		assertEquals("000000", result.getString("errno"));
		assertEquals("getAPPVideo", result.getString("api"));
		assertEquals("app7", result.getString("appkey"));
		assertEquals("secret7", context.getSharedPreferences("appInfo", 0).getString("secret", null));
		JSONObject info = new JSONObject(context.getSharedPreferences("clientInfo", 0).getString("clientInfo", null));
		assertEquals("10000", info.getString("from"));
		// In the stored client info, uniqid holds the same value as mac.
		assertEquals(info.getString("mac"), info.getString("uniqid"));
		List<String> sent = StandIn.requests("piwik.v-56.com", "/open_active.gif?client_info=");
		// The last matching request is the newest one, and its client_info query parameter is
		// itself JSON.
		JSONObject clientInfo = new JSONObject(Uri.parse(new JSONObject(sent.get(sent.size() - 1)).getString("uri"))
				.getQueryParameter("client_info"));
		assertEquals("open_active", clientInfo.getString("api"));
		assertEquals("app7", clientInfo.getString("appkey"));
	}

	@Test
	public void noAnswerGivesTheNetworkErrorJson() throws Exception {
		// An empty app key gets no answer, which yields errno 000001 with the api still named.
		JSONObject result = AppVideoRequest.fetchAppVideo(context, "", "secret7");

		assertEquals("000001", result.getString("errno"));
		assertEquals("getAPPVideo", result.getString("api"));
	}

	@Test(timeout = 15000)
	public void errorAnswersFreeTheirConnections() throws Exception {
		// Two failed requests, then a success inside the 15 s timeout, show that failed answers do
		// not hold the connections a later call needs.
		for (int i = 0; i < 2; i++)
			assertEquals("000001", HttpUtil.requestApi(context, "http://oapi.56.com/nosuch", "x").getString("errno"));
		assertEquals("000000", HttpUtil.requestApi(context, "http://oapi.56.com/service/log.json", "x").getString("errno"));
	}

	@Test
	public void fetchTaskPostsItsForm() throws Exception {
		java.util.Map<String, Object> form = new java.util.HashMap<String, Object>();
		form.put("vid", "a b");
		// nanoTime makes the URL unique so that earlier requests cannot match. substring(18) drops
		// the 18-character scheme and host, leaving the path and query.
		String url = "http://oapi.56.com/service/log.json?form" + System.nanoTime();
		new FetchTask(url, null, form).call();
		// The space in "a b" must arrive form-encoded as a plus sign.
		assertFalse(StandIn.requests("\"POST\"", url.substring(18), "vid=a+b").isEmpty());
	}

	@Test
	public void unparsableReplyOfALoggedApiSendsTheSignedErrorLog() throws Exception {
		// The app key and secret are stored first because the sign is built from both.
		HttpUtil.saveSharedPreference("appInfo", context, "appkey", "app7");
		HttpUtil.saveSharedPreference("appInfo", context, "secret", "secret7");
		String page = "http://appweb.videoapp.example/android/index_n.html?log";

		HttpUtil.requestApi(context, page, "updateVideoInfo");

		List<String> sent = StandIn.requests("oapi.56.com", "/service/log.json?");
		String uri = new JSONObject(sent.get(sent.size() - 1)).getString("uri");
		Uri u = Uri.parse(uri);
		assertEquals(page, u.getQueryParameter("host"));
		assertTrue(u.getQueryParameter("msg").contains("exception"));
		// The signed part runs from after the ? to before &appkey=. It must start with client_info
		// and have host before msg.
		String signed = uri.substring(uri.indexOf('?') + 1, uri.indexOf("&appkey="));
		assertTrue(signed.startsWith("client_info=") && signed.indexOf("&host=") < signed.indexOf("&msg="));
		// sign = md5(md5(signed part) + "#app7#secret7#" + ts), with each md5 written as lowercase
		// hex.
		String expected = md5(md5(signed) + "#app7#secret7#" + u.getQueryParameter("ts"));
		assertEquals(expected, u.getQueryParameter("sign"));
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
