package com.adsmogo.mriad.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JavascriptInterface;

import app.ads.PictureSaveThread;

import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The rich-media page's script object "mogo": it is told the ad's size once the page has loaded, and
 * the page asks it to close the ad, play a video or store a picture.
 */
public class AdsMogoUtilityController extends AdsMogoController {
	private float density;
	private Dimensions size;

	public AdsMogoUtilityController(AdsMogoRMWebView view, Context context) {
		super(view, context);
	}

	/** The page has loaded: its size in dp goes to the page's script. */
	public void init(float density, Dimensions size) {
		this.density = density;
		this.size = size;
		// Calls mogoReady only if the page defines it; for a 320 by 50 size at density 2.0 the
		// call is mogoReady({"x":0,"y":0,"width":320,"height":50},2.0).
		view.loadUrl("javascript:window.mogoReady&&mogoReady(" + size.toJson() + "," + density + ")");
	}

	public Dimensions getSize() {
		return size;
	}

	/**
	 * Script calls arrive on a WebView thread, not the UI thread, hence the post.
	 */
	@JavascriptInterface
	public void close() {
		view.post(new Runnable() {
			public void run() {
				view.close();
			}
		});
	}

	@JavascriptInterface
	public void playVideo(final String url, boolean autoPlay, boolean showControl, boolean loop) {
		final PlayerProperties player = new PlayerProperties();
		player.autoPlay = autoPlay;
		player.showControl = showControl;
		player.doLoop = loop;
		view.post(new Runnable() {
			public void run() {
				view.playVideo(url, player, new Properties());
			}
		});
	}

	@JavascriptInterface
	public void storePicture(String url) {
		// The download runs on its own thread, off the script's.
		new PictureSaveThread(this, url).start();
	}

	/** The picture's bytes, or null. */
	public static InputStream openPicture(AdsMogoUtilityController c, String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// 20 s each to connect and read; any status but 200 gives null.
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			return conn.getResponseCode() == 200 ? conn.getInputStream() : null;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "MOGORM storePicture get err:" + e);
			return null;
		}
	}

	public static Bitmap decodePicture(AdsMogoUtilityController c, InputStream in) {
		// The stream is closed whether or not decoding succeeds.
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}
}
