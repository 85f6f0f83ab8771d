/*
 * Positive-button handler for the download dialog of AdClickWebViewClient. It opens the first
 * click URL of the client's adapter with an ACTION_VIEW intent, then calls adapter.a().
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.adsmogo.adapters.api.FXrXaXcXtXaXlAdapter;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private AdClickWebViewClient webClient;
	DownloadConfirmListener(AdClickWebViewClient webViewClient) {
		webClient = webViewClient;
	}
	
	@Override
	public final void onClick(DialogInterface dialog,
			int which) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(webClient.adapter.a
				.getAdclickurl1()));
		FXrXaXcXtXaXlAdapter.a(webClient.adapter).startActivity(
				intent);
		webClient.adapter.a();
	}
}
