/*
 * Stand-in (not the real SDK) for the event listener base of the outside rich-ad renderer: it is made
 * for the activity and the web view the ad is shown in, and receives the ad's actions through the
 * abstract methods that the project's listeners implement. completeAction() has nothing to do here.
 */
package cc.admore.mobile.ads.lite;

import android.app.Activity;
import android.webkit.WebView;

public abstract class SZEventListener {
	public SZEventListener(Activity activity, WebView webView) {
	}

	/** Tells the renderer that the current ad action is done; the stand-in has nothing to update. */
	public void completeAction() {
	}

	public abstract void downloadApp(String androidAppDownloadUrl, String iOSAppDownloadUrl, String bundleID);

	public abstract void launchApp(String androidAppScheme, String appstoreAppURI);

	public abstract void launchWeiboApp(boolean installed, String webClickUrl);

	public abstract void makeCall(String phone);

	public abstract void openExternalBrowser(String uri);

	public abstract void openInnerBrowser(String url);

	public abstract void sendMail(String mailTo, String cc, String bcc);

	public abstract void sendSMS(String number, String content);
}
