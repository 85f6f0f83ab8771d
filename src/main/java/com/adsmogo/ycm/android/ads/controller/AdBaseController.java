package com.adsmogo.ycm.android.ads.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.adsmogo.ycm.android.ads.base.AdData;
import com.adsmogo.ycm.android.ads.base.AdMaterial;
import com.adsmogo.ycm.android.ads.base.RunThread;
import com.adsmogo.ycm.android.ads.common.AdManager;
import com.adsmogo.ycm.android.ads.conListener.AdLandingPageListener;
import com.adsmogo.ycm.android.ads.listener.AdWebOldSdkListener;
import com.adsmogo.ycm.android.ads.util.HttpUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLEncoder;

import org.json.JSONObject;

import app.ads.TrackSendThread;

/**
 * What banner and interstitial controllers share: the ad request, the tracks (server and third
 * party, on the tracking thread), the click position and time, and bookmarks.
 */
public abstract class AdBaseController {
	/** The landing page opened from an ad (set by com.adsmogo.adview.AdsMogoWebView), closed by the page's closeweb. */
	public static Activity browserView;
	public final Context mContext;
	public final String adType;
	public AdData mData;
	public AdMaterial mAdMateriadl;
	public String pst = "";
	public String dts = "";
	public long beginShowTime;
	public boolean isRun;
	public AdLandingPageListener onLandingPageListener;
	public RunThread mRunThread;
	private Handler trackHandler;

	/**
	 * Every controller starts with a landing page listener that sends track 34 when the page
	 * opens.
	 */
	protected AdBaseController(Context context, String adType) {
		mContext = context;
		this.adType = adType;
		onLandingPageListener = new AdLandingPageListener() {
			public void onLandingPageOpen() {
				SendTrack(34);
			}

			public void onLandingPageClose() {
			}
		};
	}

	/** Asks the server for an ad; the answer goes to onAdAnswer on the main thread. */
	public void request() {
		// The size is read on the calling thread, before the network thread starts.
		final int[] size = adSize();
		new Thread("ycm-request") {
			public void run() {
				InputStream in = null;
				Answer result = null;
				try {
					in = HttpUtil.requestGet(AdManager.SERVER + "ad?appid=" + URLEncoder.encode(AdManager.getAppId(), "UTF-8")
							+ "&type=" + adType + "&w=" + size[0] + "&h=" + size[1] + "&ua="
							+ URLEncoder.encode(AdManager.getPhoneUA(), "UTF-8"));
					JSONObject json = new JSONObject(Utils.convertStreamToString(in));
					// An answer without a material key means no ad, so result stays null.
					if (json.has("material")) {
						AdMaterial material = AdMaterial.parse(json.getJSONObject("material"));
						// The GIF bytes are fetched on this thread. A failed GIF download throws
						// and discards the whole answer.
						if ("img".equalsIgnoreCase(material.getcType()) && material.getcUrl() != null
								&& material.getcUrl().toLowerCase().endsWith(".gif")) {
							InputStream gif = HttpUtil.requestGet(material.getcUrl());
							try {
								material.setGifData(Utils.readBytes(gif));
							} finally {
								Utils.closeStream(gif);
							}
						}
						result = new Answer(json.optString("ad_type", adType), material, AdData.parse(json));
					}
				} catch (Exception e) {
					LogUtil.addErrorLog("ad request " + e.getMessage());
				} finally {
					Utils.closeStream(in);
				}
				final Answer r = result;
				// The answer is always posted, null included, so every request ends in exactly one
				// onAdAnswer on the main looper.
				new Handler(mContext.getMainLooper()).post(new Runnable() {
					public void run() {
						onAdAnswer(r);
					}
				});
			}
		}.start();
	}

	/** One ad answer: its type, material and data. */
	protected static final class Answer {
		public final String adType;
		public final AdMaterial material;
		public final AdData data;

		Answer(String adType, AdMaterial material, AdData data) {
			this.adType = adType;
			this.material = material;
			this.data = data;
		}
	}

	/** The ad's width and height in pixels for the request. */
	protected abstract int[] adSize();

	/** The answer of request(), or null when there is no ad. */
	protected abstract void onAdAnswer(Answer answer);

	/** Sends a track code to the server and the ad's third-party URLs, on the tracking thread. */
	public void SendTrack(int code) {
		// Creation is lazy and locked, which gives one tracking thread per controller. Codes sent
		// from one thread keep their order on its queue.
		synchronized (this) {
			if (trackHandler == null) {
				TrackSendThread thread = new TrackSendThread(this, "ycm-track");
				thread.start();
				trackHandler = new Handler(thread.getLooper(), thread);
			}
		}
		trackHandler.sendMessage(Message.obtain(trackHandler, code));
	}

	public void sendServerTrack(int code) {
		try {
			ping(AdManager.SERVER + "track?appid=" + URLEncoder.encode(AdManager.getAppId(), "UTF-8") + "&adid="
					+ URLEncoder.encode(mData == null || mData.getAdId() == null ? "" : mData.getAdId(), "UTF-8")
					+ "&code=" + code + "&pst=" + URLEncoder.encode(pst, "UTF-8") + "&dts=" + URLEncoder.encode(dts, "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
		}
	}

	public void sendThdTrack(int code) {
		if (mData != null)
			for (String url : mData.getTrackUrls(code))
				ping(url);
	}

	/** A GET whose answer is read and dropped. */
	public static void ping(String url) {
		InputStream in = null;
		try {
			in = HttpUtil.requestGet(url);
			Utils.readBytes(in);
		} catch (Exception e) {
			LogUtil.addErrorLog("track " + url + " " + e.getMessage());
		} finally {
			Utils.closeStream(in);
		}
	}

	/** Opens url in the landing page through the page bridge's openweb. */
	protected static void openLanding(AdWebOldSdkListener bridge, String url) {
		if (TextUtils.isEmpty(url))
			return;
		try {
			// The URL is encoded once more before it reaches openweb.
			bridge.openweb(URLEncoder.encode(url, "utf-8"));
		} catch (java.io.UnsupportedEncodingException e) {
		}
	}

	/** Puts a shortcut to the page {"title", "url"} on the home screen. */
	public void addbaseBookmark(String json) {
		addBookmark(mContext, json);
	}

	public static void addBookmark(Context context, String json) {
		try {
			JSONObject obj = new JSONObject(json);
			// getString throws when "url" is missing. The error is logged and no shortcut is made.
			Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getString("url")));
			Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, Utils.getJsonValue(obj, "title"));
			shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, view);
			context.sendBroadcast(shortcut);
		} catch (Exception e) {
			LogUtil.addErrorLog("bookmark " + e.getMessage());
		}
	}
}
