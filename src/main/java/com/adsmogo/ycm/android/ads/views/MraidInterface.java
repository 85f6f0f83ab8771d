/*
 * Mirrors the native container's MRAID state into the page by loading javascript: URLs. Properties
 * are set with mraid._set and events are raised with mraid._fire, and each call is guarded so it
 * does nothing until the page defines mraid._set. The object keeps the current STATES value, the
 * size saved before a resize, and the device features last reported. close() chooses how to leave
 * the current state by checking, in order, that saved size, the message handler's expand dialog
 * and the web view's container dialog.
 */
package com.adsmogo.ycm.android.ads.views;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.adsmogo.ycm.android.ads.util.EnumUtil.FEATURES;
import com.adsmogo.ycm.android.ads.util.EnumUtil.STATES;

import java.util.EnumSet;

import org.json.JSONObject;

/** The native side of the MRAID container: pushes its state into the page's mraid object (assets/ycm_mraid.js). */
public class MraidInterface {
	private final AdWebView webView;
	/**
	 * Starts as loading. Only setState changes it, and setState also pushes the new value to the
	 * page.
	 */
	private STATES state = STATES.loading;
	/** The view's size before a resize, restored by close(). */
	int[] sizeBeforeResize;
	/**
	 * Empty until setDeviceFeatures runs, so getDeviceFeatures reports every feature as
	 * unsupported before then.
	 */
	private DeviceFeatures features = new DeviceFeatures(EnumSet.noneOf(FEATURES.class));

	/** The features this device offers to the page. */
	public static final class DeviceFeatures {
		private final EnumSet<FEATURES> set;

		DeviceFeatures(EnumSet<FEATURES> set) {
			this.set = set;
		}

		public boolean isSupported(FEATURES f) {
			return set.contains(f);
		}
	}

	public MraidInterface(AdWebView webView) {
		this.webView = webView;
	}

	/**
	 * The guard makes a call a no-op when the page has no mraid object or no _set, so calls made
	 * before the script is ready are silently lost.
	 */
	private void js(String call) {
		webView.loadUrl("javascript:if(window.mraid&&mraid._set){" + call + "}");
	}

	public void setPlacementType(String type) {
		// JSONObject.quote escapes the value into a JavaScript string literal, so quotes inside
		// type cannot break the injected script.
		js("mraid._set('placementType'," + JSONObject.quote(type) + ");");
	}

	public void setDeviceFeatures() {
		// calendar, storePicture and inlineVideo are always offered. sms and tel are added only
		// when the package manager reports telephony.
		EnumSet<FEATURES> set = EnumSet.of(FEATURES.calendar, FEATURES.storePicture, FEATURES.inlineVideo);
		if (webView.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			set.add(FEATURES.sms);
			set.add(FEATURES.tel);
		}
		features = new DeviceFeatures(set);
		StringBuilder sb = new StringBuilder();
		// Lists every FEATURES constant with true or false, such as 'sms':false on a device
		// without telephony. Entries are comma-separated, with no comma before the first.
		for (FEATURES f : FEATURES.values())
			sb.append(sb.length() == 0 ? "" : ",").append('\'').append(f.name()).append("':").append(set.contains(f));
		js("mraid._set('supports',{" + sb + "});");
	}

	public DeviceFeatures getDeviceFeatures() {
		return features;
	}

	public void setDefaultExpandProperties(int width, int height, String useCustomClose) {
		// Boolean.parseBoolean turns null, or any text other than "true" in any case, into false.
		// isModal is always sent as true.
		js("mraid._set('expandProperties',{'width':" + width + ",'height':" + height + ",'useCustomClose':"
				+ Boolean.parseBoolean(useCustomClose) + ",'isModal':true});");
	}

	public void setScreenSize(int width, int height) {
		js("mraid._set('screenSize',{'width':" + width + ",'height':" + height + "});");
	}

	public void setMaxSize(int width, int height) {
		js("mraid._set('maxSize',{'width':" + width + ",'height':" + height + "});");
	}

	public void setDefaultPosition(int x, int y, int width, int height) {
		js("mraid._set('defaultPosition'," + rect(x, y, width, height) + ");");
	}

	public void setCurrentPosition(int x, int y, int width, int height) {
		js("mraid._set('currentPosition'," + rect(x, y, width, height) + ");");
	}

	private static String rect(int x, int y, int w, int h) {
		return "{'x':" + x + ",'y':" + y + ",'width':" + w + ",'height':" + h + "}";
	}

	public STATES getState() {
		return state;
	}

	public void setState(STATES s) {
		state = s;
		// The state reaches the script through the enum's toString, placed inside single quotes.
		js("mraid._set('state','" + s + "');");
	}

	public void fireStateChangeEvent(STATES s) {
		js("mraid._fire('stateChange','" + s + "');");
	}

	public void fireErrorEvent(String message, String action) {
		// String.valueOf turns a null message into the text "null" before it is quoted.
		js("mraid._fire('error'," + JSONObject.quote(String.valueOf(message)) + "," + JSONObject.quote(action) + ");");
	}

	public void fireReadyEvent() {
		js("mraid._fire('ready');");
	}

	public void setViewable(boolean viewable) {
		js("mraid._set('viewable'," + viewable + ");");
	}

	public void fireViewableChangeEvent(boolean viewable) {
		js("mraid._fire('viewableChange'," + viewable + ");");
	}

	/**
	 * MRAID close: an expansion or a resize goes back to the default state; an expanded view closes
	 * through its dialog's options; an interstitial dialog or a banner becomes hidden.
	 */
	public void close() {
		AdMessageHandler h = webView.messageHandler;
		// A resize is undone only if the pre-resize size was saved. Clearing the saved size makes
		// a later close fall through to the other branches.
		if (state == STATES.resized && sizeBeforeResize != null) {
			ViewGroup.LayoutParams lp = webView.getLayoutParams();
			lp.width = sizeBeforeResize[0];
			lp.height = sizeBeforeResize[1];
			webView.setLayoutParams(lp);
			sizeBeforeResize = null;
			setState(STATES.DEFAULT);
			fireStateChangeEvent(STATES.DEFAULT);
			if (webView.mAdLaunchListener != null)
				webView.mAdLaunchListener.bannerResizeResume();
			return;
		}
		// Closing an expansion dismisses the expand dialog held by the message handler and drops
		// the reference, then returns this view to the default state.
		if (h.exPandDialog != null) {
			h.exPandDialog.dismiss();
			h.exPandDialog = null;
			setState(STATES.DEFAULT);
			fireStateChangeEvent(STATES.DEFAULT);
			if (webView.mAdLaunchListener != null)
				webView.mAdLaunchListener.bannerExpandResume();
			return;
		}
		Dialog dialog = webView.containerDialog;
		// Inside an ExpandWebDialog with a dismiss runnable, that runnable decides how to close,
		// and no state is set here.
		if (dialog instanceof ExpandWebDialog && ((ExpandWebDialog) dialog).options != null
				&& ((ExpandWebDialog) dialog).options.dismissRunnable != null) {
			((ExpandWebDialog) dialog).options.dismissRunnable.run();
			return;
		}
		// In every remaining case the page is told it is hidden before the dialog is dismissed or
		// the view is hidden.
		setState(STATES.hidden);
		fireStateChangeEvent(STATES.hidden);
		if (dialog != null) {
			dialog.dismiss();
		} else {
			ViewParent parent = webView.getParent();
			// An AdContentView parent hides itself as a whole; under any other parent only this
			// web view is set to GONE.
			if (parent instanceof AdContentView)
				((AdContentView) parent).hide();
			else
				webView.setVisibility(View.GONE);
		}
	}
}
