/*
 * Serves house ads as interstitials. handle schedules a fetch task, and the ad is fetched with the
 * same request as banners. prepareAd runs on a worker thread: a video is downloaded into the cache
 * folder and the ration is marked as video; an image is downloaded; the view itself is built on
 * the main thread. showInterstitialAd puts the built view into an InterstitialDialog and sends
 * impressions, while startVideo plays the downloaded file in the host's container. Field a must be
 * set before prepareAd, and view or videoPath must be filled before showing.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import app.ads.AdTypeCheckTask;
import app.ads.CancelOnClickListener;
import app.ads.InterstitialAdClickListener;
import app.ads.InterstitialClickCountListener;
import app.ads.InterstitialHandler;
import app.ads.InterstitialRmListener;
import app.ads.InterstitialTrackRunnable;
import app.ads.InterstitialUrlRunnable;
import app.ads.PublicCustomFetchTask;
import app.ads.PublicCustomImpressionThread;
import app.ads.PublicCustomVideoCompletionListener;
import app.ads.PublicCustomVideoTouchListener;
import app.ads.ReportTask;
import app.ads.VideoErrorListener;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.InterstitialDialog;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.PublicCustom;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.io.File;
import java.net.URLEncoder;

/**
 * The public custom (house) network for interstitials: an image, HTML or rich-media ad shown in the
 * InterstitialDialog, or (video interstitial) a video that is downloaded first and played in the
 * host's container, where a touch opens the ad's landing page.
 */
public class PublicCustomInterstitialAdapter extends AdsMogoAdapter {
	/**
	 * a(key, value) fills both slots, URL-encoded.
	 */
	static final String REPORT_URL = "http://custom.adsmogo.example/custom/report?%s=%s";

	public PublicCustom a;
	/**
	 * Null until build runs, so showInterstitialAd does nothing before then.
	 */
	private View view;
	private View label;
	private VideoView video;
	private String videoPath;
	/**
	 * videoShowing keeps startVideo from adding a second player; clicked is set through setClicked
	 * and returned by onInterstitialVideoSendClick.
	 */
	private boolean videoShowing, clicked;
	private InterstitialDialog dialog;

	public PublicCustomInterstitialAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		// Without a host nothing is scheduled and no result is sent.
		if (configInterface() != null)
			configInterface().getScheduler().a(new PublicCustomFetchTask(this, (byte) 0));
	}

	public PublicCustom a(String nid, int type) {
		// Same request as the banner adapter, through its shared fetch.
		return PublicCustomAdapter.fetch(configCenter(), nid, type);
	}

	/** A tracker GET. */
	public void a(String url) {
		L.i("AdsMOGO SDK", "mogoP track " + url + ", StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
	}

	/** Opens a landing page (main thread); AdsMogoWebView counts the click. */
	public void b(String url) {
		openClickThrough(toString(), url);
	}

	/** Counts a click, with the ad's click trackers. */
	public void a() {
		// Uses the interstitial click count, not sendClickCount, which this class overrides to
		// call a() and so would recurse.
		sendInterstitialClickCount();
		for (String url : a.clk)
			configInterface().getScheduler().a(new InterstitialTrackRunnable(this, url));
	}

	@Override
	public void sendClickCount() {
		a();
	}

	/** The ad was clicked: an APK asks first, a page opens. */
	public void b() {
		Activity activity = activity();
		if (activity == null || TextUtils.isEmpty(a.link))
			return;
		if (!a.download) {
			// The landing page is posted, so it opens on the main thread whatever thread calls
			// b().
			handler.post(new InterstitialUrlRunnable(this, a.link));
			return;
		}
		// Unlike the banner's b(), this always asks before a download and does not consult
		// getDownloadIsShowDialog.
		boolean cn = "cn".equalsIgnoreCase(configCenter().getCountryCode());
		new AlertDialog.Builder(activity).setMessage(cn ? "确定要下载吗?" : "Are you sure you want to download?")
				.setPositiveButton(cn ? "确认" : "OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface d, int which) {
						// On OK, the link, app name and cpa fields go to AdsMogoUtilTool.a, then
						// a() counts the click and fires the trackers.
						AdsMogoUtilTool.a(a.link, a.appName, activity(), a.cpapkg, a.cpaiurl, a.cparurl, a.cpadurl);
						a();
					}
				}).setNegativeButton(cn ? "取消" : "Cancel", new CancelOnClickListener(this)).show();
	}

	/** The ad is ready to show. */
	public void f() {
		sendInterstitialRequestResult(true);
	}

	/** The video has played to its end. */
	public void g() {
		sendInterstitialCloseed(true);
	}

	@Override
	public void showInterstitialAd() {
		Activity activity = activity();
		// Nothing is shown until both an activity and a built view exist.
		if (activity == null || view == null)
			return;
		dialog = new InterstitialDialog(activity, this, view);
		dialog.show();
		// Each show starts a new impression thread and queues a "show" report carrying the ad's
		// cid.
		new PublicCustomImpressionThread(this, a.imp).start();
		configInterface().getScheduler().a(new ReportTask(this, "show", a.cid));
	}

	/** Whether a touch on the playing video opened the ad. */
	@Override
	public boolean onInterstitialVideoSendClick() {
		return clicked;
	}

	@Override
	public void startVideo() {
		Activity activity = activity();
		ViewGroup container = configCenter().getView();
		// A second call while the video is showing returns without any result; a missing activity,
		// container or file reports failure.
		if (videoShowing)
			return;
		if (activity == null || container == null || videoPath == null) {
			sendInterstitialRequestResult(false);
			return;
		}
		video = new VideoView(activity);
		video.setOnTouchListener(new PublicCustomVideoTouchListener(this));
		video.setOnCompletionListener(new PublicCustomVideoCompletionListener(this));
		video.setOnErrorListener(new VideoErrorListener(this));
		TextView text = new TextView(activity);
		text.setText("AD");
		label = text;
		container.addView(video, new FrameLayout.LayoutParams(-1, -1));
		// The label is added after the video, so it is drawn on top of it, at its own size.
		container.addView(label, new FrameLayout.LayoutParams(-2, -2));
		// The flag is set before playback starts, so a repeated startVideo call already returns
		// early.
		videoShowing = true;
		video.setVideoURI(Uri.fromFile(new File(videoPath)));
		video.start();
		// Playback sends the impression trackers, but no "show" report is queued here.
		new PublicCustomImpressionThread(this, a.imp).start();
	}

	/** A report of the network's own (key=value). */
	public static void a(String key, String value) {
		try {
			// String.valueOf turns a null value into "null"; errors are logged, not thrown, and
			// the GET blocks the calling thread.
			String url = String.format(REPORT_URL, URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(String.valueOf(value), "UTF-8"));
			L.i("AdsMOGO SDK", "mogoP report " + url + ", StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "mogoP report err:" + e);
		}
	}

	public static View a(PublicCustomInterstitialAdapter q) {
		return q.label;
	}

	public static void a(PublicCustomInterstitialAdapter q, boolean showing) {
		q.videoShowing = showing;
	}

	public static void a(PublicCustomInterstitialAdapter q, VideoView video) {
		q.video = video;
	}

	public static VideoView b(PublicCustomInterstitialAdapter q) {
		return q.video;
	}

	/** The ad came (worker thread): a video or image is fetched here, then the view is built. */
	public static void prepareAd(final PublicCustomInterstitialAdapter q) {
		final PublicCustom ad = q.a;
		if ("video".equals(ad.kind)) {
			Activity activity = q.activity();
			try {
				// The file name carries the ad's cid, so the same ad reuses and overwrites one
				// file in the cache folder.
				File file = new File(activity.getCacheDir(), "mogo_video_" + ad.cid);
				PublicCustomAdapter.save(ad.video, file);
				q.videoPath = file.getPath();
				// The ration is marked as video before the ready message is sent.
				q.getRation().isVideo = 1;
				q.handler.post(new Runnable() {
					public void run() {
						// The Handler is created inside the posted runnable, so it binds to the
						// main thread's looper, not the worker's.
						new InterstitialHandler(q).sendEmptyMessage(0);
					}
				});
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "mogoP video err:" + e);
				// Any failure in the download reports a failed request.
				q.sendInterstitialRequestResult(false);
			}
			return;
		}
		// Only an image ad fetches a bitmap, and a null one means failure; HTML and rich-media ads
		// build with a null bitmap.
		final Bitmap bitmap = "img".equals(ad.kind) ? PublicCustomAdapter.fetchImage(ad.imageLink) : null;
		if ("img".equals(ad.kind) && bitmap == null) {
			q.sendInterstitialRequestResult(false);
			return;
		}
		q.handler.post(new Runnable() {
			public void run() {
				build(q, bitmap);
			}
		});
	}

	static void build(PublicCustomInterstitialAdapter q, Bitmap bitmap) {
		Activity activity = q.activity();
		PublicCustom ad = q.a;
		if (activity == null) {
			q.sendInterstitialRequestResult(false);
			return;
		}
		if ("rm".equals(ad.kind)) {
			// The rich-media view shows its own close button and returns without posting
			// AdTypeCheckTask.
			AdsMogoRMWebView rm = new AdsMogoRMWebView(activity, new InterstitialRmListener(q));
			rm.showCloseButton();
			rm.setOnTouchListener(new InterstitialClickCountListener(q));
			q.view = rm;
			rm.loadDataWithBaseURL(null, ad.html, "text/html", "UTF-8", null);
			return;
		}
		if ("html".equals(ad.kind)) {
			WebView web = new WebView(activity);
			web.setOnTouchListener(new InterstitialClickCountListener(q));
			web.loadDataWithBaseURL(null, ad.html, "text/html", "UTF-8", null);
			q.view = web;
		} else {
			ImageView image = new ImageView(activity);
			image.setImageBitmap(bitmap);
			image.setOnTouchListener(new InterstitialAdClickListener(q));
			q.view = image;
		}
		// AdTypeCheckTask is posted only after an HTML or image view is stored in view.
		q.handler.post(new AdTypeCheckTask(q));
	}

	public static void setClicked(PublicCustomInterstitialAdapter q, boolean clicked) {
		q.clicked = clicked;
	}

	public static AdsMogoConfigCenter g(PublicCustomInterstitialAdapter q) {
		return q.configCenter();
	}

	public static String videoPath(PublicCustomInterstitialAdapter q) {
		return q.videoPath;
	}

	public static InterstitialDialog dialog(PublicCustomInterstitialAdapter q) {
		return q.dialog;
	}

	/** The ad's view (image, page or rich-media view). */
	public static View view(PublicCustomInterstitialAdapter q) {
		return q.view;
	}
}
