/*
 * Web view client for AdWebView banners. When a page finishes and the view supports MRAID, it
 * fills mraidInterface with the placement type, device features, expand properties, screen and max
 * size, default and current position, and state, then fires the ready and viewable events. The
 * load-finished listeners run once per view, guarded by isLoaded. Clicked links are URL-decoded
 * and routed by scheme: mailto to a send intent, sms to a messaging intent, tel to the dialer, and
 * anything else is reloaded in this web view.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.MailTo;
import android.net.Uri;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.ycm.android.ads.util.EnumUtil.FEATURES;
import com.adsmogo.ycm.android.ads.util.EnumUtil.STATES;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.views.AdWebView;

import java.net.URLDecoder;

public final class MraidWebViewClient extends WebViewClient {
	private AdWebView view;

	public MraidWebViewClient(final AdWebView view) {
		this.view = view;
	}

	public final void onPageFinished(final WebView webView, final String url) {
		if (view.supportMraid) {
			view.mraidInterface.setPlacementType(view.adPlacementType);
			view.mraidInterface.setDeviceFeatures();
			if (view.mraidInterface.getDeviceFeatures().isSupported(
					FEATURES.inlineVideo)) {
				// Window flags can only be set through an Activity, so with any other context the
				// hardware acceleration step is skipped and only logged.
				if (view.context instanceof Activity) {
					((Activity) view.context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
							WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
				} else {
					LogUtil
							.addLog("onPageFinished Video support enabled, but context is not an activity, so cannot adjust web view window properties for hardware acceleration");
				}
			}
			// When the context is not an Activity, rect keeps its initial zero bounds, so rect.top
			// then subtracts nothing from the height.
			Rect rect = new Rect();
			Window windows = null;
			if (view.context instanceof Activity) {
				windows = ((Activity) view.context).getWindow();
				windows.getDecorView().getWindowVisibleDisplayFrame(rect);
			}
			int widthPixels = view.metrics.widthPixels;
			// Subtracting the visible frame's top removes the screen area above the window. For
			// example, a height of 1280 pixels with the frame starting at 50 gives 1230.
			int heightPixels = view.metrics.heightPixels - rect.top;

			// The custom expand values are used only when all three are set. Otherwise expansion
			// defaults to the usable screen size, with the custom close flag as false.
			if (view.expandWidth != null && view.expandHeight != null
					&& view.expandUseCustomClose != null) {
				view.mraidInterface.setDefaultExpandProperties(
						Integer.valueOf(view.expandWidth),
						Integer.valueOf(view.expandHeight),
						view.expandUseCustomClose);
			} else {
				view.mraidInterface.setDefaultExpandProperties(widthPixels,
						heightPixels, "false");
			}
			view.mraidInterface.setScreenSize(widthPixels, heightPixels);
			view.mraidInterface.setMaxSize(widthPixels, heightPixels);
			// Default and current position both start as the view's present on-screen bounds.
			int width = view.getWidth();
			int height = view.getHeight();
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			view.mraidInterface.setDefaultPosition(x, y, width, height);
			view.mraidInterface.setCurrentPosition(x, y, width, height);
			// A view that has otherWebLoadedListener set starts in the expanded state; otherwise
			// it starts in the default state.
			if (view.otherWebLoadedListener == null) {
				view.mraidInterface.setState(STATES.DEFAULT);
			} else {
				view.mraidInterface.setState(STATES.expanded);
			}
			view.mraidInterface.fireReadyEvent();
			view.mraidInterface.setViewable(true);
			view.mraidInterface.fireViewableChangeEvent(true);
		}
		// isLoaded makes the listeners fire for the first finished page only. Later loads, such as
		// links reloaded through loadUrl below, do not trigger them again.
		if (!view.isLoaded) {
			if (view.mAdWebLoadedListener != null) {
				view.mAdWebLoadedListener.onWebViewLoadFinished();
			}
			if (view.otherWebLoadedListener != null) {
				view.otherWebLoadedListener.onWebViewLoadFinished();
			}
			view.isLoaded = true;
		}
		LogUtil.addLog("Banner webview onPageFinish");
	}

	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		LogUtil.addLog("onPageStarted issupportMraid = "
				+ this.view.supportMraid);
	}

	public final boolean shouldOverrideUrlLoading(final WebView webView,
			final String link) {
		String url = link;
		try {
			// Decoding comes first so encoded schemes and addresses are recognised. If decoding
			// throws, url still holds the raw link for the fallback load. A link with no scheme
			// makes getScheme return null, and the resulting exception also ends in loading the
			// link.
			url = URLDecoder.decode(link, "UTF-8");
			Uri uri = Uri.parse(url);
			if (uri.getScheme().equalsIgnoreCase("mailto")) {
				MailTo mailto = MailTo.parse(url);
				Intent intent = new Intent("android.intent.action.SEND");
				intent.setType("text/plain");
				intent.putExtra("android.intent.extra.EMAIL",
						new String[] { mailto.getTo() });
				intent.putExtra("android.intent.extra.SUBJECT",
						mailto.getSubject());
				intent.putExtra("android.intent.extra.CC", mailto.getCc());
				intent.putExtra("android.intent.extra.TEXT", mailto.getBody());
				view.context.startActivity(intent);
			} else if (uri.getScheme().equalsIgnoreCase("sms")) {
				try {
					Intent sendIntent = new Intent("android.intent.action.VIEW");
					sendIntent.setType("vnd.android-dir/mms-sms");

					String number = "";
					// The number is the text after the four-character sms: prefix, up to any
					// query. For example, sms:12345?body=hi gives the number 12345, and the text
					// after the first = gives the body hi.
					if (url.indexOf("?") > 0) {
						number = url.substring(4, url.indexOf("?"));
					} else {
						number = url.substring(4);
					}

					String sms = "";
					if (url.indexOf("=") > 0) {
						sms = url.substring(url.indexOf("=") + 1);
					}

					sendIntent.putExtra("address", number);

					sendIntent.putExtra("sms_body", sms);
					view.context.startActivity(sendIntent);
				} catch (Exception ex) {
					// If the messaging intent cannot start, the original sms URI is handed to the
					// system as a VIEW intent in a new task.
					final Intent sIntent = new Intent("android.intent.action.VIEW", uri);
					sIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					view.context.startActivity(sIntent);
				}
			} else if (uri.getScheme().equalsIgnoreCase("tel")) {
				final Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(uri);
				view.context.startActivity(intent);
			} else {
				webView.loadUrl(url);
			}
		} catch (Exception ex) {
			webView.loadUrl(url);
		}
		// Always returns true, so the web view never navigates by itself; even the plain-URL
		// branch goes through loadUrl.
		return true;

	}
}
