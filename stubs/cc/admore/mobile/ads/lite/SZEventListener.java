package cc.admore.mobile.ads.lite;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * Stand-in for the rich-ad lite SDK's event listener base (cc.admore.mobile.ads.lite), an ad service
 * that cannot be had here. It hands the ad page's script the object "admore", whose calls go to the
 * action methods below, and keeps whether the asked action was carried out.
 */
public abstract class SZEventListener {
	protected final Activity activity;
	protected final WebView webView;
	private boolean actionCompleted;

	public SZEventListener(Activity activity, WebView webView) {
		this.activity = activity;
		this.webView = webView;
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new Bridge(), "admore");
		}
	}

	/** Tells the SDK that the asked action was carried out. */
	public void completeAction() {
		actionCompleted = true;
	}

	public boolean isActionCompleted() {
		return actionCompleted;
	}

	public abstract void downloadApp(String url, String title, String description);

	public abstract void launchApp(String appUri, String fallbackUrl);

	public abstract void launchWeiboApp(boolean launched, String url);

	public abstract void makeCall(String number);

	public abstract void openExternalBrowser(String url);

	public abstract void openInnerBrowser(String url);

	public abstract void sendMail(String address, String subject, String body);

	public abstract void sendSMS(String number, String body);

	/** What the page's script sees as window.admore. */
	public final class Bridge {
		@JavascriptInterface
		public void downloadApp(String url, String title, String description) {
			SZEventListener.this.downloadApp(url, title, description);
		}

		@JavascriptInterface
		public void launchApp(String appUri, String fallbackUrl) {
			SZEventListener.this.launchApp(appUri, fallbackUrl);
		}

		@JavascriptInterface
		public void launchWeiboApp(boolean launched, String url) {
			SZEventListener.this.launchWeiboApp(launched, url);
		}

		@JavascriptInterface
		public void makeCall(String number) {
			SZEventListener.this.makeCall(number);
		}

		@JavascriptInterface
		public void openExternalBrowser(String url) {
			SZEventListener.this.openExternalBrowser(url);
		}

		@JavascriptInterface
		public void openInnerBrowser(String url) {
			SZEventListener.this.openInnerBrowser(url);
		}

		@JavascriptInterface
		public void sendMail(String address, String subject, String body) {
			SZEventListener.this.sendMail(address, subject, body);
		}

		@JavascriptInterface
		public void sendSMS(String number, String body) {
			SZEventListener.this.sendSMS(number, body);
		}
	}
}
