/*
 * Handles the confirm button of a download dialog: it asks UpdateService to fetch the APK at url
 * and, if that fails, opens url in a viewer activity instead.
 */
package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.L;

/**
 * 监听到用户同意下载，显示开始下载
 * 
 */
final class ApkDownloadClickListener implements DialogInterface.OnClickListener {
    private AdapterEventListener owner;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
	try {
	    // Both paths use the context from f(owner.adapter) and end by calling g on the adapter.
	    Intent intent = new Intent(AdsMogoS2sAdapter.f(this.owner.adapter), UpdateService.class);
	    intent.putExtra("mogo_title", "APK");
	    intent.putExtra("mogo_link", this.url);
	    intent.putExtra("isAduu", false);
	    AdsMogoS2sAdapter.f(this.owner.adapter).startService(intent);
	    AdsMogoS2sAdapter.g(this.owner.adapter);
	} catch (Exception e) {
	    L.e("AdsMOGO SDK", "adsmogo not UpdateService");
	    Intent viewIntent = new Intent();
	    viewIntent.setAction("android.intent.action.VIEW");
	    viewIntent.setData(Uri.parse(this.url));
	    AdsMogoS2sAdapter.f(this.owner.adapter).startActivity(viewIntent);
	    AdsMogoS2sAdapter.g(this.owner.adapter);
	}
    }

    private final String url;

    ApkDownloadClickListener(AdapterEventListener owner, String url) {
	super();
	this.owner = owner;
	this.url = url;
    }
}
