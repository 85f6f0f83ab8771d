/*
 * Handles page events for an AdsMogoWebView, which also serves as the Context for every dialog
 * shown here. Location requests and JavaScript alerts are answered through non-cancelable dialogs.
 * Load progress is passed to the owner's members, and page titles are copied to the owner. A
 * custom view is swapped in and out of the owner's u container, and the view and its callback are
 * stored in the owner through a(...).
 */
package app.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.adsmogo.adview.AdsMogoWebView;

public final class AdsWebChromeClient extends WebChromeClient {
	private AdsMogoWebView webView;

	public AdsWebChromeClient(AdsMogoWebView web) {
		this.webView = web;
	}

	public final Bitmap getDefaultVideoPoster() {
		return super.getDefaultVideoPoster();
	}

	public final View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
		// super runs first, and then the dialog decides. The positive button grants access and the
		// negative one denies it; the third argument false keeps the choice from being retained
		// for later requests.
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.webView).setTitle(origin)
				.setMessage("请求获取您的位置")
				.setPositiveButton("允许", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						callback.invoke(origin, false, false);
					}
				});
		// Being non-cancelable, the dialog closes only through a button, and each button answers
		// the callback.
		dialog.setCancelable(false);
		dialog.create();
		dialog.show();
	}

	public final void onHideCustomView() {
		if (AdsMogoWebView.t(webView) == null)
			return;
		AdsMogoWebView.t(webView).setVisibility(View.GONE);
		AdsMogoWebView.u(webView).removeView(AdsMogoWebView.t(webView));
		AdsMogoWebView.a(webView, (View) null);
		AdsMogoWebView.u(webView).setVisibility(View.GONE);
		AdsMogoWebView.v(webView).onCustomViewHidden();
		AdsMogoWebView.c(webView).setVisibility(View.VISIBLE);
	}

	/**
	 * Returning true stops the WebView from showing its own alert. The page waits until
	 * JsConfirmListener confirms the result. The parameter named result carries the URL, and
	 * message becomes the title.
	 */
	public final boolean onJsAlert(WebView webView, String result, String message, JsResult callback) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.webView).setTitle(message).setPositiveButton("确定", new JsConfirmListener(this, callback));
		dialog.setCancelable(false);
		dialog.create();
		dialog.show();
		return true;
	}

	public final void onProgressChanged(WebView view, int newProgress) {
		if (newProgress > 0) {
			webView.b.a(newProgress);
			if (newProgress < 100){
				if (!webView.c)
					AdsMogoWebView.l(webView);
			}
			else
				AdsMogoWebView.f(webView);
		}
		super.onProgressChanged(view, newProgress);
	}

	public final void onReceivedTitle(WebView view, String title) {
		webView.setTitle(title);
	}

	/**
	 * If a custom view is already stored, the new one is refused by calling its callback's
	 * onCustomViewHidden at once.
	 */
	public final void onShowCustomView(View view, CustomViewCallback callback) {
		AdsMogoWebView.c(webView).setVisibility(View.GONE);
		if (AdsMogoWebView.t(webView) != null) {
			callback.onCustomViewHidden();
			return;
		}
		AdsMogoWebView.u(webView).addView(view);
		AdsMogoWebView.a(webView, view);
		AdsMogoWebView.a(webView, callback);
		AdsMogoWebView.u(webView).setVisibility(View.VISIBLE);
	}
}
