/*
 * Turns ad click actions reported through the SZEventListener callbacks into Android intents,
 * started through the context that AnMobAPIAdapter.e returns. Each handler builds the intent for
 * one kind of action (download, app launch, dial, browser, mail or SMS) and starts it. On success
 * most handlers call completeAction and AnMobAPIAdapter.f. Failures are caught and either fall
 * back to a plain VIEW intent or are dropped. The in-app browser path registers the adapter in
 * ClickRegistry under a string key that it passes to the web view activity.
 */
package app.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import cc.admore.mobile.ads.lite.SZEventListener;

import com.adsmogo.adapters.api.AnMobAPIAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.L;

/**
 * Handles ad click actions for the AnMob adapter.
 */
public final class AnMobEventListener extends SZEventListener {

	AnMobAPIAdapter adapter;
	public AnMobEventListener (AnMobAPIAdapter adapter,Activity activity,
			WebView webView) {
		super(activity,webView);
		this.adapter=adapter;
	}

	@Override
	public void downloadApp(String androidAppDownloadUrl,
			String iOSAppDownloadUrl, String bundleID) {
		L.d("AdsMOGO SDK", "downloadApp:>" + androidAppDownloadUrl);
		// A null or empty URL returns before completeAction, so no dialog, service or action
		// completion happens.
		if (TextUtils.isEmpty(androidAppDownloadUrl)) {
			L.e("AdsMOGO SDK", "downloadApp url is null");
			return;
		}

		completeAction();
		// When the config from AnMobAPIAdapter.c asks for confirmation, the download waits behind
		// a dialog whose OK button hands the URL to UpdateServiceClickListener; otherwise it
		// starts at once.
		if ( AnMobAPIAdapter.c(adapter).getDownloadIsShowDialog()) {
			String title = "Message";
			String msg = "Are you sure you want to download?";
			String ok = "OK";
			String cancel = "Cancel";
			// Country code cn, compared case-insensitively, swaps the English labels for Chinese
			// ones; any other code keeps English.
			if ( AnMobAPIAdapter.d(adapter).getCountryCode()
					.equalsIgnoreCase("cn")) {
				title = "提示";
				msg = "确定要下载吗?";
				ok = "确认";
				cancel = "取消";
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder( AnMobAPIAdapter.e(adapter));
			dialog.setMessage(msg)
					.setTitle(title)
					.setPositiveButton(ok,
							new UpdateServiceClickListener(this,androidAppDownloadUrl ))
					.setNegativeButton(cancel,
							new AnMobDownloadCancelListener(this));

			dialog.create();

			dialog.show();
		} else {
			final Intent it;
			try {
				// The download goes to UpdateService with title, link and an extra flag; if
				// building or starting that service throws, the catch opens the URL with a generic
				// VIEW intent instead.
				it = new Intent( AnMobAPIAdapter.e(adapter),
						UpdateService.class);
				it.putExtra("mogo_title", "APK");
				it.putExtra("mogo_link", androidAppDownloadUrl);
				it.putExtra("aduuValidaction", "3");
				 AnMobAPIAdapter.e(adapter).startService(it);
				 AnMobAPIAdapter.f(adapter);
			} catch (Exception e) {
				L.e("AdsMOGO SDK", "adsmogo not UpdateService");

				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				i.setData(Uri.parse(androidAppDownloadUrl));
				 AnMobAPIAdapter.e(adapter).startActivity(i);
				 AnMobAPIAdapter.f(adapter);
			}
		}
	}

	@Override
	public void launchApp(String androidAppScheme, String appstoreAppURI) {
		// The app's own scheme is tried first, and completeAction runs only if that launch does
		// not throw. On failure the store URI is opened and a second failure is ignored;
		// AnMobAPIAdapter.f runs in every case.
		L.d("AdsMOGO SDK", "launchApp:" + appstoreAppURI);
		// 启动App
		try {
			Uri localUri = Uri.parse(androidAppScheme);
			Intent localIntent = new Intent("android.intent.action.VIEW",
					localUri);
			 AnMobAPIAdapter.e(adapter).startActivity(localIntent);

			completeAction();
		} catch (Exception e) {
			try {
				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				i.setData(Uri.parse(appstoreAppURI));
				 AnMobAPIAdapter.e(adapter).startActivity(i);
			} catch (Exception e2) {
			}
		}
		 AnMobAPIAdapter.f(adapter);

	}

	@Override
	public void launchWeiboApp(boolean installed, String webClickUrl) {
		L.d("AdsMOGO SDK", "launchWeiboApp");
		// If the app is installed, only completeAction runs. Otherwise the web click URL opens in
		// a VIEW intent whose failure is ignored, with no completeAction.
		if (installed) {
			completeAction();
		} else {
			try {
				Intent i = new Intent();
				i.setAction("android.intent.action.VIEW");
				i.setData(Uri.parse(webClickUrl));
				 AnMobAPIAdapter.e(adapter).startActivity(i);
			} catch (Exception e) {
			}
		}
		 AnMobAPIAdapter.f(adapter);

	}

	@Override
	public void makeCall(String phone) {
		// 打电话
		L.d("AdsMOGO SDK", "makeCall");
		try {
			// DIAL only fills the dialer with the tel: number. NEW_TASK lets the start work
			// whether or not the context is an activity.
			Uri localUri = Uri.parse("tel:" + phone);
			Intent localIntent = new Intent("android.intent.action.DIAL",
					localUri);
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 AnMobAPIAdapter.e(adapter).startActivity(localIntent);
			 AnMobAPIAdapter.f(adapter);

			completeAction();
		} catch (Exception err) {
			L.e("AdsMOGO SDK", "Can't call");
		}

	}

	@Override
	public void openExternalBrowser(String uri) {
		L.d("AdsMOGO SDK", "openExternalBrowser:" + uri);
		// 打开外部浏览器
		try {
			Intent it = new Intent();
			it.setAction("android.intent.action.VIEW");
			it.setData(Uri.parse(uri));
			 AnMobAPIAdapter.e(adapter).startActivity(it);
			 AnMobAPIAdapter.f(adapter);

			completeAction();
		} catch (Exception err) {
			L.e("AdsMOGO SDK", "Cannot  openExternalBrowser");
		}

	}

	@Override
	public void openInnerBrowser(String url) {
		L.d("AdsMOGO SDK", "openInnerBrowser");

		if (TextUtils.isEmpty(url)) {
			L.e("AdsMOGO SDK", "downloadApp url is null");
			return;
		}
		completeAction();
		ClickRegistry.init();
		// This listener's toString serves as the registry key and travels to AdsMogoWebView as
		// sendClickSingleton, so that activity can look up this adapter.
		final String clickId = this.toString();
		try {
			Intent intent = new Intent( AnMobAPIAdapter.e(adapter),
					AdsMogoWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", url);
			ClickRegistry.getAdapters().put(clickId, adapter);
			bundle.putString("sendClickSingleton", clickId);
			intent.putExtras(bundle);
			 AnMobAPIAdapter.e(adapter).startActivity(intent);
		} catch (Exception e) {
			// On failure the registry entry is removed so it does not outlive the click, and the
			// URL opens externally; f runs only on this fallback, not after a successful web view
			// start.
			ClickRegistry.getAdapters().remove(clickId);
			Intent i = new Intent();
			i.setAction("android.intent.action.VIEW");
			i.setData(Uri.parse(url));
			 AnMobAPIAdapter.e(adapter).startActivity(i);
			 AnMobAPIAdapter.f(adapter);

		}

	}

	@Override
	public void sendMail(String mailTo, String cc, String bcc) {
		// 发送邮件
		L.d("AdsMOGO SDK", "sendMail");
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			String[] tos = { mailTo };
			// The cc argument becomes the subject and bcc becomes the body text, while mailTo is
			// the only recipient.
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					cc);
			intent.putExtra(android.content.Intent.EXTRA_TEXT,
					bcc);
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, tos);
			intent.setType("message/rfc822");
			 AnMobAPIAdapter.e(adapter).startActivity(intent);
			 AnMobAPIAdapter.f(adapter);
			completeAction();
		} catch (Exception err) {
			L.e("AdsMOGO SDK", "Cannot  sendMail");
		}

	}

	@Override
	public void sendSMS(String number, String content) {
		L.d("AdsMOGO SDK", "sendSMS");
		// 发短信
		try {
			Uri localUri = Uri.parse("smsto:" + number);
			Intent localIntent = new Intent("android.intent.action.SENDTO",
					localUri);
			localIntent.putExtra("sms_body", content);
			 AnMobAPIAdapter.e(adapter).startActivity(localIntent);
			 AnMobAPIAdapter.f(adapter);
			completeAction();
		} catch (Exception err) {
			L.e("AdsMOGO SDK", "Cannot send a message");
		}

	}

}
