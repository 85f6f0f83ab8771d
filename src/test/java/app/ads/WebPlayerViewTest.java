/*
 * Launches MainActivity after StandIn.start(), with WebView swapped for a shadow that records
 * every URL it loads. setUp fetches the first recorded URL's page so link() can pick real hrefs
 * from it. Tests then call the panel's WebViewClient directly, as the page would, and check the
 * player, files, toasts and JavaScript sent back. Downloads run off the main thread, so
 * awaitDownload alternates real sleeps with looper idles until the progress panel hides.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.hkst.babaxiong.MainActivity;
import com.hkst.babaxiong.StandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The catalogue panel's jobs, run from the app against the stand-in: catalogue, online play, download. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w640dp-h360dp-land-mdpi", shadows = WebPlayerViewTest.RecordingWebView.class)
public class WebPlayerViewTest {
	/** Robolectric's WebView, keeping every URL it is given. */
	@Implements(WebView.class)
	public static class RecordingWebView extends ShadowWebView {
		/**
		 * Static, because Robolectric creates shadows itself; setUp clears it so indexes start at
		 * 0 for each test.
		 */
		static final List<String> urls = new ArrayList<String>();

		@Implementation
		protected void loadUrl(String url) {
			urls.add(url);
			super.loadUrl(url);
		}
	}

	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private WebPlayerView web;
	private WebViewClient client;
	private String page;

	@Before
	public void setUp() throws Exception {
		// The catalogue page loads during launch, so StandIn must be running first; the permission
		// is also granted before launch.
		StandIn.start();
		RecordingWebView.urls.clear();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		activity = controller.get();
		web = ((MainScreenView) activity.currentView).allStoryPanel;
		client = shadowOf(web.webView).getWebViewClient();
		// Entry 0 is the catalogue page URL.
		try (InputStream in = new URL(RecordingWebView.urls.get(0)).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@After
	public void tearDown() {
		controller.pause().stop().destroy();
	}

	/** The n-th link of the catalogue page that contains part. */
	private String link(String part, int n) {
		// Pattern.quote makes part match literally, and the loop's n + 1 finds make n zero-based.
		// A relative href gets the catalogue host prepended.
		Matcher m = Pattern.compile("href=\"([^\"]*" + Pattern.quote(part) + "[^\"]*)\"").matcher(page);
		for (int i = 0; i <= n; i++)
			assertTrue(m.find());
		String href = m.group(1);
		return href.startsWith("/") ? "http://appweb.videoapp.example" + href : href;
	}

	private static File extFile(String name) {
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), name);
	}

	private static String lastUrl() {
		return RecordingWebView.urls.get(RecordingWebView.urls.size() - 1);
	}

	/** Runs the main looper until the download panel hides (the download has ended). */
	private void awaitDownload() throws Exception {
		// Gives up after 500 rounds of 20 ms, about 10 s. Idling runs the UI updates the download
		// thread posts.
		for (int i = 0; i < 500 && web.progressView.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		assertEquals(View.INVISIBLE, web.progressView.getVisibility());
	}

	@Test
	public void catalogueTellsThePageTheLocalNamesAndReloadsAfterAnError() {
		assertTrue(RecordingWebView.urls.get(0).startsWith("http://appweb.videoapp.example/android/index_n.html?v="));
		// Page start shows the loading view; page finish hides it after sending two javascript
		// URLs.
		client.onPageStarted(web.webView, RecordingWebView.urls.get(0), null);
		assertEquals(View.VISIBLE, web.loadingView.getVisibility());

		client.onPageFinished(web.webView, RecordingWebView.urls.get(0));
		String states = RecordingWebView.urls.get(RecordingWebView.urls.size() - 2);
		assertTrue(states, states.endsWith("; checkState(videostr);"));
		for (VideoInfo video : VideoManager.getInstance().allVideos)
			assertTrue(states, states.contains(video.getBaseName().replace("_", "\\u005f") + "\\u002c"));
		assertEquals("javascript:setEnableOnline();", lastUrl());
		assertEquals(View.INVISIBLE, web.loadingView.getVisibility());

		// A load error replaces the page with inline HTML whose refresh link, when followed,
		// reloads the catalogue index.
		client.onReceivedError(web.webView, WebViewClient.ERROR_HOST_LOOKUP, "no network", RecordingWebView.urls.get(0));
		assertTrue(shadowOf(web.webView).getLastLoadData().data.contains("href='/app/refresh'"));
		assertTrue(client.shouldOverrideUrlLoading(web.webView, "about:/app/refresh"));
		assertTrue(lastUrl().contains("/android/index_n.html?v="));
	}

	@Test
	public void zipLinkDownloadsUnpacksAndAddsANewTileAtTheFront() throws Exception {
		String zip = link(".zip", 0);
		// Returning true means the client took the zip link itself. While that download runs, the
		// second zip link is refused, and no request for it reaches the server.
		assertTrue(client.shouldOverrideUrlLoading(web.webView, zip));
		assertEquals(View.VISIBLE, web.progressView.getVisibility());
		String second = link(".zip", 2);
		assertTrue(client.shouldOverrideUrlLoading(web.webView, second));
		awaitDownload();

		assertFalse(StandIn.requests("/download/xiaoxingxing.zip?_upt=").isEmpty());
		assertTrue(StandIn.requests(second.substring(second.lastIndexOf('/'))).isEmpty());
		// The zip is unpacked into mp4 and png beside it and then removed. The progress text is
		// left at its unpacking message.
		assertTrue(extFile("xiaoxingxing.mp4").exists() && extFile("xiaoxingxing.png").exists());
		assertFalse(extFile("xiaoxingxing.zip").exists());
		assertEquals("解压中...", ((TextView) web.progressView.getChildAt(2)).getText().toString());
		VideoLibraryView library = ((MainScreenView) activity.currentView).storyPanel;
		// The new video's tile goes first in erge with its new badge, and the page is sent
		// checkState again.
		VideoItemView tile = (VideoItemView) library.erge.items.get(0);
		assertEquals("xiaoxingxing", tile.item.getBaseName());
		assertEquals(View.VISIBLE, tile.newBadge.getVisibility());
		assertTrue(lastUrl().contains("xiaoxingxing") && lastUrl().contains("checkState("));
		assertEquals("xiaoxingxing下载完成。", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cancelButtonStopsTheDownload() throws Exception {
		client.shouldOverrideUrlLoading(web.webView, link(".zip", 1));
		// Progress child 4 is the cancel button; a cancelled download sends no checkState and
		// clears busy.
		web.progressView.getChildAt(4).performClick();
		awaitDownload();
		assertFalse(lastUrl().contains("checkState("));
		assertFalse(web.busy);
	}

	@Test
	public void failedDownloadTellsThePage() throws Exception {
		// A missing file makes the page receive setDownloadError with the name, a toast appear and
		// busy clear.
		client.shouldOverrideUrlLoading(web.webView, "http://appweb.videoapp.example/download/nosuch.zip");
		awaitDownload();
		assertTrue(lastUrl().contains("setDownloadError(") && lastUrl().contains("nosuch"));
		assertEquals("网络不稳定,请再试一次或者在线观看", ShadowToast.getTextOfLatestToast());
		assertFalse(web.busy);
	}

	@Test
	public void playLinkPlaysTheLocalCopyElseAsksThenPlaysTheGatewayStream() throws Exception {
		String play = link("@babaxiong@", 1);
		// The id is the text between the last '/' and the first '@'; when a file of that name
		// exists it plays at once with no request.
		String id = play.substring(play.lastIndexOf('/') + 1, play.indexOf('@'));
		new FileOutputStream(extFile(id + ".mp4")).close();
		assertTrue(client.shouldOverrideUrlLoading(web.webView, play));
		assertEquals(activity.playerView, activity.currentView);
		assertEquals(extFile(id + ".mp4").getPath(), shadowOf(activity.playerView.videoView).getVideoURIString());

		String online = link("@babaxiong@", 0);
		// Not on WiFi, an online link asks first; confirming resolves the id through the gateway
		// and plays the returned media URL.
		client.shouldOverrideUrlLoading(web.webView, online);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("在线播放会消耗手机套餐流量，建议在WIFI下使用", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("http://zhibo.videoapp.example/media/xiaoxingxing.mp4", shadowOf(activity.playerView.videoView).getVideoURIString());
		assertFalse(StandIn.requests("/appgate_android.php?sign=", "vid=xiaoxingxing").isEmpty());
	}

	@Test
	public void onWifiAPlatformLinkPlaysTheApisFileAtOnce() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With WiFi connected the link plays the resolved file with no dialog.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		client.shouldOverrideUrlLoading(web.webView, link("@56@", 0));
		assertEquals("http://oapi.56.com/media/8520412.mp4", shadowOf(activity.playerView.videoView).getVideoURIString());
	}

	@Test
	public void failedResolveShowsTheRetryDialog() {
		// An id the gateway cannot resolve opens the retry dialog, and its negative button closes
		// it.
		client.shouldOverrideUrlLoading(web.webView, "http://appweb.videoapp.example/app-play/nosuch@babaxiong@nosuch");
		AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("当前网络不稳定，请再试一次或者下载到本地播放", shadowOf(retry).getMessage().toString());
		retry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(retry.isShowing());
	}
}
