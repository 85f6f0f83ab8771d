/*
 * Reports page loads and clicks of a web ad view tied to one AXdXuXuAdapter, and acts on each
 * click. A finished page, once the adapter's c and b values and b's scheduler exist, goes to
 * AXdXuXuAdapter.a(adapter, true, view) and is reported as event "1". A click is reported as event
 * "2" where a scheduler exists. The click type from c(adapter) then picks an in-app web activity
 * ("1"), a download ("2"), the dialer ("3") or an SMS composer ("4").
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.AXdXuXuAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.L;
import com.adsmogo.util.Scheduler;

public final class AdWebClient extends WebViewClient {

	AXdXuXuAdapter adapter;

	private AdWebClient(
			AXdXuXuAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte parameter is never read; it only gives this public constructor a signature apart
	 * from the private one.
	 */
	public AdWebClient(AXdXuXuAdapter adapter, byte ignored) {
		this(adapter);
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		// If either value is missing, the finished page is neither passed to the adapter nor
		// reported.
		if ((AXdXuXuAdapter.c(adapter) == null)
				|| (AXdXuXuAdapter.b(adapter) == null))
			return;

		Scheduler schedule = AXdXuXuAdapter.b(adapter)
				.getScheduler();

		if (schedule == null) {
			return;
		}
		AXdXuXuAdapter.a(adapter, true, view);
		// The report runs on the scheduler, not on this thread; "1" becomes the event type that
		// EventReportTask posts.
		schedule.a(new EventReportTask(adapter, "1"));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		Scheduler schedule = AXdXuXuAdapter.b(adapter) == null ? null : AXdXuXuAdapter.b(adapter)
				.getScheduler();

		if (schedule != null) {
			schedule.a(new EventReportTask(adapter, "2"));
		}

		if (AXdXuXuAdapter.c(adapter) != null) {
			String link = AXdXuXuAdapter.c(adapter).getClickcontent();
			String type = AXdXuXuAdapter.c(adapter).getClicktype();

			// With no type, link or d value nothing opens, yet returning true still stops the
			// WebView from loading the URL.
			if (TextUtils.isEmpty(type) || TextUtils.isEmpty(link)
					|| AXdXuXuAdapter.d(adapter) == null)
				return true;
			String title;
			String message;
			String positiveBtTxt;
			String negativeBtTxt;

			if (type.equals("1")) {

				com.adsmogo.controller.ClickRegistry.init();

				// This client's toString is the key. It is stored in the registry and sent as
				// sendClickSingleton so the opened activity can find the adapter.
				String key = this.toString();

				try {

					com.adsmogo.controller.ClickRegistry.getAdapters().put(key, adapter);
					Intent intent = new Intent(AXdXuXuAdapter.d(adapter),
							AdsMogoWebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("link", link);
					bundle.putString("sendClickSingleton", key);
					intent.putExtras(bundle);

					AXdXuXuAdapter.d(adapter).startActivity(intent);

				} catch (Exception e) {
					// If the activity can't start, the key leaves the registry and the link opens
					// in a plain VIEW intent; only this fallback calls e(adapter) for type "1".
					com.adsmogo.controller.ClickRegistry.getAdapters().remove(key);
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");

					intent.setData(Uri.parse(link));

					AXdXuXuAdapter.d(adapter).startActivity(intent);

					AXdXuXuAdapter.e(adapter);
				}

			} else if (type.equals("2")) {
				if (AXdXuXuAdapter.b(adapter)
						.getDownloadIsShowDialog()) {

					// Country code "cn", in any letter case, picks the Chinese texts; every other
					// code gets the English ones.
					if (AXdXuXuAdapter.f(adapter).getCountryCode()
							.equalsIgnoreCase("cn")) {

						title = "提示";
						message = "确定要下载吗?";
						positiveBtTxt = "确认";
						negativeBtTxt = "取消";

					} else {

						title = "Message";
						message = "Are you sure you want to download?";
						positiveBtTxt = "OK";
						negativeBtTxt = "Cancel";
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							AXdXuXuAdapter.d(adapter));

					builder.setMessage(message).setTitle(title)
							.setPositiveButton(positiveBtTxt,
									new DownloadClickListener(this, link))

							.setNegativeButton(negativeBtTxt,
									new CancelClickListener(this));

					builder.create();
					builder.show();

				} else {
					try {

						// Without the dialog, the download goes straight to UpdateService; uuid is
						// adapter.a[0], the appid that AppKeyLoader stores first.
						Intent intent = new Intent(AXdXuXuAdapter.d(adapter), UpdateService.class);
						intent.putExtra("mogo_title", "APK");
						intent.putExtra("mogo_link", link);
						intent.putExtra("isAduu", true);
						intent.putExtra("uuid",
								adapter.a[0]);
						intent.putExtra("reqid", AXdXuXuAdapter.c(adapter)
								.getReqid());
						intent.putExtra("adid", AXdXuXuAdapter.c(adapter)
								.getAdid());
						AXdXuXuAdapter.d(adapter).startService(intent);
					} catch (Exception e) {

						// If the service can't start, the link opens in a VIEW intent instead;
						// e(adapter) then runs on both paths.
						Intent intent = new Intent();

						intent.setAction("android.intent.action.VIEW");
						intent.setData(Uri.parse(link));
						AXdXuXuAdapter.d(adapter).startActivity(intent);

					}
					AXdXuXuAdapter.e(adapter);
				}
			} else if (type.equals("3")) {
				try {
					// The link is taken as a number: "12345" gives tel:12345, which DIAL shows in
					// the dialer without placing the call.
					Intent intent = new Intent("android.intent.action.DIAL",
							Uri.parse("tel:" + link));

					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AXdXuXuAdapter.d(adapter).startActivity(intent);
					AXdXuXuAdapter.e(adapter);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Can't call");
				}
			} else if (type.equals("4")) {
				try {
					// link is "number,body" and is split on its first comma only, so the body keeps
					// its own commas. With fewer than two parts nothing is sent.
					String[] parts = link.split(",", 2);

					if (parts.length >= 2) {
						// For example, "555,Hi, there" gives the address smsto:555 and the body
						// "Hi, there".
						Intent intent = new Intent(
								"android.intent.action.SENDTO", Uri
										.parse("smsto:" + parts[0]));
						intent.putExtra("sms_body", parts[1]);
						AXdXuXuAdapter.d(adapter).startActivity(intent);
						AXdXuXuAdapter.e(adapter);
					}
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "Cannot send a message");
				}
			}
		}
		// Returning true on every path keeps the WebView from loading any clicked URL itself.
		return true;
	}
}
