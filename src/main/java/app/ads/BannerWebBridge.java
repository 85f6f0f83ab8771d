/*
 * Receives callbacks from the banner's web content and turns each one into an action on the shared
 * AdBannerController. The actions include handler messages, tracking events, click handling, the
 * system browser, an in-app web view, a video player, and share, sensor and blow commands for the
 * controller's content view. All state lives on the controller, and several callbacks do nothing.
 */
package app.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.ycm.android.ads.controller.AdBannerController;
import com.adsmogo.ycm.android.ads.listener.AdWebOldSdkListener;
import com.adsmogo.ycm.android.ads.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerWebBridge implements AdWebOldSdkListener {

	private AdBannerController controller;
	public BannerWebBridge(AdBannerController controller)
	{
		this.controller = controller;
	}
	@Override
	public void supports() {
		if(controller.mBannerHandler != null) {
			// Sends message 0 to the controller's banner handler; with no handler set the call
			// does nothing.
			controller.mBannerHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void actevt(String json) {
		try {
			// The argument must be a plain integer string such as "3". Anything else, null
			// included, raises NumberFormatException and is only logged.
			controller.SendTrack(Integer.valueOf(json));
		} catch (NumberFormatException e) {
			LogUtil.addErrorLog("网页发送消息错误");
		}

	}

	@Override
	public void adClick(String json) {
		try {
			// A non-empty argument is URL-decoded as UTF-8, so "%2F" becomes "/". A null or empty
			// argument falls back to the ad's own click URL, and so does a decoding failure.
			if(json != null && json.length() > 0) {
				//解码
				String decodeUrl = URLDecoder.decode(json, "utf-8");
				controller.onClickBanner(decodeUrl);
			} else {
				controller.onClickBanner(controller.mData.getClickUrl());
			}
		} catch (UnsupportedEncodingException e) {
			controller.onClickBanner(controller.mData.getClickUrl());
		}

	}

	@Override
	public void openbysystem(String json) {
		try { 
			// Expects JSON with a "url" key and opens that URL with a browsable VIEW intent.
			// Malformed JSON, or no app that can handle the URL, is printed and ignored.
			JSONObject beginObject = new JSONObject(json);
			String url = beginObject.getString("url");
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse(url));
			controller.mContext.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void openweb(String browserUrl) {
		try {
			// The listeners and ad data go to AdsMogoWebView through its static a methods before
			// it starts, because the intent extras carry only the URL and flags.
			AdsMogoWebView.a(controller.mAdLaunchListener);
			AdsMogoWebView.a(controller.onLandingPageListener);
			AdsMogoWebView.a(controller.mData);
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("isaXdXcXhXiXnXa", true);
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("isopenweb", true);
			mBundle.putString("browserurl",URLDecoder.decode(browserUrl,"utf-8"));
			mBundle.putBoolean("istransparent", controller.mAdMateriadl.isTrans());
			intent.putExtras(mBundle);
			intent.setClass(controller.mContext, AdsMogoWebView.class);
			controller.mContext.startActivity(intent);
		} catch (Exception ex) {
			LogUtil.addErrorLog("网页地址错误");
		}
	}

	@Override
	public void openvideo(String url) {
		// An empty url is ignored. Otherwise it is decoded and offered to any app that handles
		// video/mp4 data.
		if(url.length() > 0) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				Uri uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
				intent.setDataAndType(uri, "video/mp4");
				controller.mContext.startActivity(intent);
			} catch (Exception e) {
				LogUtil.addErrorLog("播放video错误");
			}
		}

	}

	@Override
	public void addcalendar(String json) {

	}

	@Override
	public void addpicture(String json) {

	}

	@Override
	public void addbookmark(String json) {
		controller.addbaseBookmark(json);
	}

	@Override
	public void share(String json) {
		controller.mContentView.onShareClicked();
	}

	@Override
	public void setShareContent(String json) {

	}

	@Override
	public void closeweb(String json) {
		// Clearing the reference after finish makes a second close call do nothing.
		if(controller.browserView!=null){
			controller.browserView.finish();
			controller.browserView=null;
		}
	}

	@Override
	public void opensensor() {
		controller.mContentView.openSensor();
	}

	@Override
	public void closesensor() {
		controller.mContentView.closeSensor(); 
	}

	@Override
	public void startblow() {
		controller.mContentView.startblow();
	}

	@Override
	public void endblow() {
		controller.mContentView.endblow();
	}

	@Override
	public void loadsdkinfo(String json) {
		if(controller.mBannerHandler != null) {
			// Sends message 1 on the same handler as supports(), and is again skipped when the
			// handler is null.
			controller.mBannerHandler.sendEmptyMessage(1);
		}

	}

}
