/*
 * Share callback that forwards JS-init and share events to the object the static
 * AdsMogoWebView.c() returns, doing nothing while it is null; the constructor keeps no reference.
 */
package app.ads;

import android.app.Activity;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.ycm.android.ads.listener.OnActionListener;

/**
 * 分享webview回调
 */
public final class WebViewActionListener implements OnActionListener {

	public WebViewActionListener(AdsMogoWebView view) {
	}

	@Override
	public final void OnJSInit(Activity activity) {
		if (AdsMogoWebView.c() != null) {
			AdsMogoWebView.c().OnShareJSInit();
		}
	}

	public final void OnShare(Activity activity) {
		if (AdsMogoWebView.c() != null) {
			AdsMogoWebView.c().OnShare(activity);
		}
	}
}
