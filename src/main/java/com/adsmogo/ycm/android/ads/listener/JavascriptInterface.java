package com.adsmogo.ycm.android.ads.listener;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.adsmogo.ycm.android.ads.util.HttpUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;
import com.adsmogo.ycm.android.ads.views.AdMessageHandler;
import com.adsmogo.ycm.android.ads.views.AdWebView;

import java.io.InputStream;

import org.json.JSONObject;

import app.ads.PicturePersistThread;

/**
 * The object the page reaches as window.ycmsdk: the old SDK calls go to an AdWebOldSdkListener, the
 * MRAID commands of assets/ycm_mraid.js go to the web view's AdMessageHandler.
 */
public class JavascriptInterface {
	public final Context context;
	public final Handler mHandler;
	public AdWebOldSdkListener oldSdkListener;
	private boolean useCustomClose;

	public JavascriptInterface(Context context, AdWebView webView) {
		this.context = context;
		mHandler = webView.messageHandler;
	}

	public static String getJsonValue(JSONObject obj, String key) {
		return Utils.getJsonValue(obj, key);
	}

	/** The picture at url, or null. */
	public InputStream getPicture(String url) {
		try {
			return HttpUtil.requestGet(url);
		} catch (Exception e) {
			LogUtil.addErrorLog("getPicture " + e.getMessage());
			return null;
		}
	}

	/** The interstitial's options that the page has set (useCustomClose). */
	public Bundle getItstBundler() {
		Bundle b = new Bundle();
		b.putBoolean("useCustomClose", useCustomClose);
		return b;
	}

	private void send(int what, Bundle data) {
		Message msg = mHandler.obtainMessage(what);
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	// MRAID commands

	@android.webkit.JavascriptInterface
	public void open(String url) {
		Bundle b = new Bundle();
		b.putString("url", url);
		send(AdMessageHandler.OPEN, b);
	}

	@android.webkit.JavascriptInterface
	public void expand(String url, int width, int height, boolean customClose) {
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putInt("width", width);
		b.putInt("height", height);
		b.putBoolean("useCustomClose", customClose);
		send(AdMessageHandler.EXPAND, b);
	}

	@android.webkit.JavascriptInterface
	public void resize(int width, int height) {
		Bundle b = new Bundle();
		b.putInt("width", width);
		b.putInt("height", height);
		send(AdMessageHandler.RESIZE, b);
	}

	@android.webkit.JavascriptInterface
	public void close() {
		send(AdMessageHandler.CLOSE, new Bundle());
	}

	@android.webkit.JavascriptInterface
	public void useCustomClose(boolean custom) {
		useCustomClose = custom;
	}

	@android.webkit.JavascriptInterface
	public void playVideo(String url) {
		Bundle b = new Bundle();
		b.putString("url", url);
		send(AdMessageHandler.PLAY_VIDEO, b);
	}

	@android.webkit.JavascriptInterface
	public void storePicture(String json) {
		new PicturePersistThread(this, json).start();
	}

	// the old SDK's calls

	@android.webkit.JavascriptInterface
	public void supports() {
		if (oldSdkListener != null)
			oldSdkListener.supports();
	}

	@android.webkit.JavascriptInterface
	public void actevt(String s) {
		if (oldSdkListener != null)
			oldSdkListener.actevt(s);
	}

	@android.webkit.JavascriptInterface
	public void adClick(String s) {
		if (oldSdkListener != null)
			oldSdkListener.adClick(s);
	}

	@android.webkit.JavascriptInterface
	public void openbysystem(String s) {
		if (oldSdkListener != null)
			oldSdkListener.openbysystem(s);
	}

	@android.webkit.JavascriptInterface
	public void openweb(String s) {
		if (oldSdkListener != null)
			oldSdkListener.openweb(s);
	}

	@android.webkit.JavascriptInterface
	public void openvideo(String s) {
		if (oldSdkListener != null)
			oldSdkListener.openvideo(s);
	}

	@android.webkit.JavascriptInterface
	public void addcalendar(String s) {
		if (oldSdkListener != null)
			oldSdkListener.addcalendar(s);
	}

	@android.webkit.JavascriptInterface
	public void addpicture(String s) {
		if (oldSdkListener != null)
			oldSdkListener.addpicture(s);
	}

	@android.webkit.JavascriptInterface
	public void addbookmark(String s) {
		if (oldSdkListener != null)
			oldSdkListener.addbookmark(s);
	}

	@android.webkit.JavascriptInterface
	public void share(String s) {
		if (oldSdkListener != null)
			oldSdkListener.share(s);
	}

	@android.webkit.JavascriptInterface
	public void setShareContent(String s) {
		if (oldSdkListener != null)
			oldSdkListener.setShareContent(s);
	}

	@android.webkit.JavascriptInterface
	public void closeweb(String s) {
		if (oldSdkListener != null)
			oldSdkListener.closeweb(s);
	}

	@android.webkit.JavascriptInterface
	public void opensensor() {
		if (oldSdkListener != null)
			oldSdkListener.opensensor();
	}

	@android.webkit.JavascriptInterface
	public void closesensor() {
		if (oldSdkListener != null)
			oldSdkListener.closesensor();
	}

	@android.webkit.JavascriptInterface
	public void startblow() {
		if (oldSdkListener != null)
			oldSdkListener.startblow();
	}

	@android.webkit.JavascriptInterface
	public void endblow() {
		if (oldSdkListener != null)
			oldSdkListener.endblow();
	}

	@android.webkit.JavascriptInterface
	public void loadsdkinfo(String s) {
		if (oldSdkListener != null)
			oldSdkListener.loadsdkinfo(s);
	}
}
