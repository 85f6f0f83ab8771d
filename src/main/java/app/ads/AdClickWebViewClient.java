/*
 * Handles page loads and followed links in an ad WebView. A finished page calls
 * FXrXaXcXtXaXlAdapter.a(adapter, true, view) and sends the beacon. A followed link takes an
 * action chosen by the ad click type: nothing, an in-app web activity, a confirm dialog, a view
 * intent or the dialer. shouldOverrideUrlLoading returns true for every URL, so the WebView never
 * navigates from a followed link itself. The dialog's listeners receive this client and read its
 * adapter field.
 */
package app.ads;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.FXrXaXcXtXaXlAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;
import com.adsmogo.util.L;

public final class AdClickWebViewClient extends WebViewClient {
	FXrXaXcXtXaXlAdapter adapter;

	private AdClickWebViewClient(FXrXaXcXtXaXlAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		// Both checks must pass before anything is sent, and super.onPageFinished runs in either
		// case.
		if (adapter.a != null
				&& FXrXaXcXtXaXlAdapter.c(adapter) != null) {
			FXrXaXcXtXaXlAdapter.a(adapter, true, view);
			if (!TextUtils.isEmpty(adapter.a.getBeacon())) {
				FXrXaXcXtXaXlAdapter.b(adapter.a.getBeacon());
			}
		}
		super.onPageFinished(view, url);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, final String url) {
		if (FXrXaXcXtXaXlAdapter.a(adapter) == null) {
			return true;
		}
		if (adapter.a == null) {
			return true;
		}
		String adclicktype = adapter.a.getAdclicktype();
		// Type "0" does nothing beyond blocking the URL. A type matching none of "0" to "4" ends
		// the same way.
		if (adclicktype.equals("0")) {
			return true;
		}

		// web open
		if (adclicktype.equals("1")) {
			ClickRegistry.init();
			// toString() is the key under which the adapter is put into ClickRegistry.getAdapters(), and it is also
			// passed as the "sendClickSingleton" extra.
			String clickid = toString();
			try {
				Intent intent = new Intent(
						FXrXaXcXtXaXlAdapter.a(adapter),
						AdsMogoWebView.class);
				Bundle bundle = new Bundle();
				bundle.putString("link", adapter.a.getAdclickurl1());
				// The adapter is registered before startActivity. If anything in the try throws,
				// the catch removes the entry so no registration outlives a failed launch. It then
				// opens the first click URL with an ACTION_VIEW intent.
				ClickRegistry.getAdapters()
						.put(clickid, adapter);
				bundle.putString("sendClickSingleton", clickid);
				intent.putExtras(bundle);
				FXrXaXcXtXaXlAdapter.a(adapter).startActivity(
						intent);
			} catch (Exception e) {
				ClickRegistry.getAdapters().remove(clickid);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(adapter.a
						.getAdclickurl1()));
				FXrXaXcXtXaXlAdapter.a(adapter).startActivity(
						intent);
				adapter.a();
			}
		}
		// client browser open
		else if (adclicktype.equals("2")) {
			String title = "Message";
			String msg = "Are you sure you want to download?";
			String ok = "OK";
			String cancel = "Cancel";
			// The country code is compared ignoring case, so "CN" also selects the Chinese texts.
			if (FXrXaXcXtXaXlAdapter.b(adapter)
					.getCountryCode().equalsIgnoreCase("cn")) {
				title = "提示";
				msg = "确定要下载吗?";
				ok = "确认";
				cancel = "取消";
			}
			final AlertDialog.Builder builderd = new AlertDialog.Builder(
					FXrXaXcXtXaXlAdapter.a(adapter));
			// 追加title属性.
			builderd.setMessage(msg).setTitle(title)
					.setPositiveButton(ok, new DownloadConfirmListener(this))
					.setNegativeButton(cancel, new CancelDialogListener(this));
			builderd.create();
			builderd.show();
		}
		// market open
		else if (adclicktype.equals("3")) {
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(adapter.a
						.getAdclickurl2()));
				FXrXaXcXtXaXlAdapter.a(adapter).startActivity(
						intent);
				adapter.a();
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "fractal open market err:" + e);
			}
		}
		// Tel open
		else if (adclicktype.equals("4")) {
			// A failure here, as in type "3", is only logged and nothing else is called.
			try {
				String tel = adapter.a
						.getAdclickurl3();

				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
				FXrXaXcXtXaXlAdapter.a(adapter).startActivity(
						intent);
				adapter.a();
				if(!TextUtils.isEmpty(adapter.a.getAdclickurl3())){
					FXrXaXcXtXaXlAdapter.b(adapter.a
							.getAdclickurl3());
				}
			} catch (Exception e) {
				L.w("AdsMOGO SDK", "fractal open call err:" + e);
			}

		}
		return true;
	}

	/**
	 * The byte argument is ignored. It only gives a public overload of the private constructor.
	 */
	public AdClickWebViewClient(FXrXaXcXtXaXlAdapter fXrXaXcXtXaXlAdapter,
			byte b) {
		this(fXrXaXcXtXaXlAdapter);
	}
}
