package com.adsmogo.adapters.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ads.AdsClickTouchListener;
import app.ads.S2sClickTrackThread;
import app.ads.S2sInterstitialBuildTask;
import app.ads.S2sInterstitialRequest;
import app.ads.S2sInterstitialRmViewListener;
import app.ads.S2sInterstitialWebViewClient;
import app.ads.S2sLoadThread;
import app.ads.VideoCache;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.InterstitialDialog;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.model.obj.S2sEntity;
import com.adsmogo.mriad.view.AdsMogoRMWebView;

import java.net.URLEncoder;

/**
 * The server-to-server interstitial: the S2S server's reply is a page (web or rich-media view, shown in
 * the InterstitialDialog) or, with videotype 8, a video played in AdsMogoWebView (VideoCache).
 */
public class AdsMogoS2sInterstitialAdapter extends AdsMogoAdapter {
	/** Message what 1: the video reply is ready. */
	public final Handler a = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1)
				sendInterstitialRequestResult(true);
		}
	};
	private S2sEntity entity;
	private int loads;
	private ViewGroup creative;
	private InterstitialDialog dialog;
	private VideoCache video;
	private boolean videoClicked;

	public AdsMogoS2sInterstitialAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		// Without the host interface there is no scheduler, so the request is never queued and no
		// result is reported.
		if (configInterface() != null)
			configInterface().getScheduler().a(new S2sInterstitialRequest(this, (byte) 0));
	}

	public S2sEntity a(String xml) throws Exception {
		return S2sEntity.parse(xml);
	}

	@Override
	public void showInterstitialAd() {
		Activity activity = activity();
		// creative is set only by buildPage, which reads entity first, so entity is non-null past
		// this check.
		if (activity == null || creative == null)
			return;
		dialog = new InterstitialDialog(activity, this, creative);
		dialog.show();
		// Impressions are reported only after the dialog has been shown, on a worker thread.
		new S2sLoadThread(this, entity.getImp_url()).start();
	}

	/** The video reply plays in AdsMogoWebView; its file is there already (loadVideo). */
	@Override
	public void startVideo() {
		Activity activity = activity();
		// Any failure to play closes the ad as unsuccessful, so the host is not left waiting on a
		// video that never starts.
		if (activity == null || video == null || !video.play(activity, this))
			sendInterstitialCloseed(false);
	}

	/** Fetches the video reply's file (worker thread); false when it cannot be had. */
	public boolean loadVideo() {
		Activity activity = activity();
		// No video URL in the reply means there is no video to fetch.
		if (activity == null || TextUtils.isEmpty(entity.getVideoUrl()))
			return false;
		video = new VideoCache(activity, entity.getVideoUrl());
		// A null from load counts as failure; video stays assigned either way.
		return video.load() != null;
	}

	/** The video shows: its impressions are reported. */
	@Override
	public void onInterstitialVideoSendResult(boolean success) {
		if (success)
			new S2sLoadThread(this, entity.getImp_url()).start();
	}

	/** A touch on the playing video: the ad's click is counted once. */
	@Override
	public boolean onInterstitialVideoSendClick() {
		// Only the first touch reports a click; later touches are still consumed by returning
		// true.
		if (!videoClicked)
			sendInterstitialClickCount();
		videoClicked = true;
		return true;
	}

	/** The video page has closed: the ad closes and its file is deleted. */
	@Override
	public void onInterstitialVideoSendCloseed() {
		sendInterstitialCloseed(true);
		// The close is reported before the file is deleted.
		video.delete();
	}

	public static S2sEntity entity(AdsMogoS2sInterstitialAdapter s) {
		return s.entity;
	}

	public static String a(AdsMogoS2sInterstitialAdapter s, String url) {
		return new AdsMogoNetWorkHelper().getContentByGetType(url);
	}

	public static void a(AdsMogoS2sInterstitialAdapter s, S2sEntity entity) {
		s.entity = entity;
	}

	public static void setLoads(AdsMogoS2sInterstitialAdapter s, int loads) {
		s.loads = loads;
	}

	public static String requestUrl(AdsMogoS2sInterstitialAdapter s) {
		AdsMogoConfigCenter center = s.configCenter();
		if (center == null)
			return null;
		try {
			// appid and nid are URL-encoded, the ad type goes in as is, and the last two fields
			// are 0.
			return String.format(AdsMogoS2sAdapter.REQUEST_URL, URLEncoder.encode(center.getAppid(), "UTF-8"),
					URLEncoder.encode(String.valueOf(s.getRation().nid), "UTF-8"), center.getAdType(), 0, 0);
		} catch (Exception e) {
			// Any failure while encoding or formatting gives null rather than an exception.
			return null;
		}
	}

	/** A click on the page: its landing page opens and the click goes to the S2S server. */
	public static void openClick(AdsMogoS2sInterstitialAdapter s, String url) {
		s.openClickThrough(s.toString(), url);
		// Click tracking goes out only when the reply carried a click URL.
		if (!TextUtils.isEmpty(clickUrl(s)))
			new S2sClickTrackThread(s).start();
	}

	public static void postPageBuild(AdsMogoS2sInterstitialAdapter s) {
		// Building the page creates web views, so it is posted to handler rather than run on the
		// calling thread.
		s.handler.post(new S2sInterstitialBuildTask(s, (byte) 0));
	}

	/** Builds the page's view and loads it (main thread). */
	public static void buildPage(AdsMogoS2sInterstitialAdapter s) {
		Activity activity = s.activity();
		// No activity or no HTML fails the request at once.
		if (activity == null || TextUtils.isEmpty(s.entity.getHtml())) {
			s.sendInterstitialRequestResult(false);
			return;
		}
		// The load count restarts at zero for each new page; it is set through setLoads and read
		// against expectedLoads (the reply's js value).
		s.loads = 0;
		WebView web;
		// Render "rm" gets the rich-media view with its own close button; any other render gets a
		// plain web view with JavaScript.
		if ("rm".equals(s.entity.getRender())) {
			web = new AdsMogoRMWebView(activity, new S2sInterstitialRmViewListener(s));
			((AdsMogoRMWebView) web).showCloseButton();
		} else {
			web = new WebView(activity);
			web.getSettings().setJavaScriptEnabled(true);
			web.setWebViewClient(new S2sInterstitialWebViewClient(s, (byte) 0));
		}
		web.setOnTouchListener(new AdsClickTouchListener(s));
		// creative is assigned before the page loads, so it is already there when the load
		// callbacks run.
		s.creative = web;
		web.loadDataWithBaseURL(null, s.entity.getHtml(), "text/html", "UTF-8", null);
	}

	public static String callbackUrl(AdsMogoS2sInterstitialAdapter s) {
		return AdsMogoS2sAdapter.CALLBACK_URL;
	}

	public static int expectedLoads(AdsMogoS2sInterstitialAdapter s) {
		// Zero before any reply has been parsed.
		return s.entity == null ? 0 : s.entity.getJs();
	}

	public static int loads(AdsMogoS2sInterstitialAdapter s) {
		return s.loads;
	}

	public static InterstitialDialog dialog(AdsMogoS2sInterstitialAdapter s) {
		return s.dialog;
	}

	public static String clickUrl(AdsMogoS2sInterstitialAdapter s) {
		return s.entity == null ? null : s.entity.getClk();
	}

	public static String appid(AdsMogoS2sInterstitialAdapter s) {
		return s.configCenter().getAppid();
	}

	public static String nid(AdsMogoS2sInterstitialAdapter s) {
		return s.getRation().nid;
	}

	public static String adType(AdsMogoS2sInterstitialAdapter s) {
		return String.valueOf(s.configCenter().getAdType());
	}

	/** The creative's view. */
	public static ViewGroup creative(AdsMogoS2sInterstitialAdapter s) {
		return s.creative;
	}
}
