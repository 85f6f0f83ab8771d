/*
 * Web client for the landing page: when a page finishes it flags the object from AdsMogoWebView.c
 * as loaded and fires a notice telling the page's script it runs on Android, and it intercepts
 * every link, reloading http and https in place with a Referer and handing mailto, sms, tel and
 * other schemes to system activities.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adview.AdsMogoWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * web view加载内容
 *
 */
public final class SdkLandingWebViewClient extends WebViewClient {
	
	private AdsMogoWebView view;

	public SdkLandingWebViewClient(final AdsMogoWebView view) {
		super();
		this.view = view;
	}

	/**
	 * 页面加载结束执行
	 * 
	 * @param view
	 *            加载页面的视图
	 * @param url
	 *            WebView加载结束的URL
	 */
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (AdsMogoWebView.c(this.view) != null) {
			AdsMogoWebView.c(this.view).setLoaded(true);
		}
		if (AdsMogoWebView.c(this.view) == null) {
			return;
		}
		// The typeof guard turns the script into a no-op on pages without an sdkDeviceInfo object.
		AdsMogoWebView.c(this.view).loadUrl("javascript:if(typeof sdkDeviceInfo != 'undefined'){" + "sdkDeviceInfo.fireEvent('notice', {'action':'setDisplay',"
						+ "'display':'android'});}");

	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * 页面跳转
	 * 
	 * @param view
	 *            加载页面的视图
	 * @param url
	 *            跳转到新的页面URL
	 * @return true 由应用本身处理(跳转),false 由系统处理(跳转)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("Sam Lee  Test  shouldOverrideUrlLoading  ");
		try {
			Uri uri = Uri.parse(url);
			if (url.toLowerCase().startsWith("https://")
					|| url.toLowerCase().startsWith("http://")) {
				Map headers = new HashMap();

				// The current page becomes the Referer; when getUrl is null no header is sent.
				if (view.getUrl() != null) {
					headers.put("Referer", view.getUrl());
				}

				view.loadUrl(url, headers);
			} else if (uri.getScheme().equalsIgnoreCase("mailto")) {
				String decodeUrl = Uri.decode(url);
				MailTo mail = MailTo.parse(decodeUrl);
				Intent sendMail = new Intent("android.intent.action.SEND");
				sendMail.setType("text/plain");
				sendMail.putExtra("android.intent.extra.EMAIL",
						new String[] { mail.getTo() });
				sendMail.putExtra("android.intent.extra.SUBJECT",
						mail.getSubject());
				sendMail.putExtra("android.intent.extra.CC", mail.getCc());
				sendMail.putExtra("android.intent.extra.TEXT", mail.getBody());
				this.view.startActivity(sendMail);
			} else if (uri.getScheme().equalsIgnoreCase("sms")) {
				try {
					String decodeUrl = Uri.decode(url);
					Intent sendIt = new Intent("android.intent.action.VIEW");
					sendIt.setType("vnd.android-dir/mms-sms");
					String address = null;
					// For sms:555?body=hi the address is the text from index 4, just past sms:, up
					// to the ?, giving 555, and the body is what follows the first =, giving hi.
					if (decodeUrl.indexOf("?") > 0) {
						address = decodeUrl.substring(4,
								decodeUrl.indexOf("?"));
					} else {
						address = decodeUrl.substring(4);
					}
					String body = "";
					if (decodeUrl.indexOf("=") > 0) {
						body = decodeUrl.substring(decodeUrl.indexOf("=") + 1);
					}
					sendIt.putExtra("address", address);
					sendIt.putExtra("sms_body", body);
					this.view.startActivity(sendIt);
				} catch (Exception e) {
					Intent sms = new Intent("android.intent.action.VIEW", uri);
					sms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					this.view.startActivity(sms);
				}
			} else if (uri.getScheme().equalsIgnoreCase("tel")) {
				Intent sendIt = new Intent("android.intent.action.DIAL");
				sendIt.setData(uri);
				this.view.startActivity(sendIt);
			} else {
				Intent intent = new Intent("android.intent.action.VIEW", uri);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				this.view.startActivity(intent);
			}
		} catch (Exception e) {
		}

		// Returns true in every case, including after a swallowed exception, so the WebView never
		// runs its default navigation.
		return true;
	}
}
