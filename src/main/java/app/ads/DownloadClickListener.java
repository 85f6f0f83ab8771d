/*
 * Dialog click handler for AdWebClient that asks UpdateService to download the APK at url, passing
 * the request and ad ids as extras. If the service cannot be started, it opens url with a VIEW
 * intent instead.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.adsmogo.adapters.api.AXdXuXuAdapter;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.L;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	private AdWebClient owner;
	private final String url;

	DownloadClickListener(final AdWebClient owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Nothing happens unless a has more than one element and c returns non-null; the first
			// element of a is sent as uuid.
			if (this.owner.adapter.a != null
					&& this.owner.adapter.a.length > 1
					&& AXdXuXuAdapter.c(this.owner.adapter) != null) {
				try {
					Intent intent = new Intent(
							AXdXuXuAdapter.d(this.owner.adapter),
							UpdateService.class);
					intent.putExtra("mogo_title", "APK");
					intent.putExtra("mogo_link", url);
					intent.putExtra("isAduu", true);
					intent.putExtra("uuid", this.owner.adapter.a[0]);
					intent.putExtra("reqid",
							AXdXuXuAdapter.c(this.owner.adapter).getReqid());
					intent.putExtra("adid",
							AXdXuXuAdapter.c(this.owner.adapter).getAdid());
					AXdXuXuAdapter.d(this.owner.adapter).startService(intent);
				} catch (Exception e) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.setData(Uri.parse(url));
					AXdXuXuAdapter.d(this.owner.adapter).startActivity(intent);
				}
				// e runs after either the service start or the VIEW fallback, but not if the
				// fallback itself throws into the outer catch.
				AXdXuXuAdapter.e(this.owner.adapter);
			}

		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adsmogo not UpdateService");
		}
	}
}
