package app.ads;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.adsmogo.adapters.api.AnMobAPIAdapter;
import com.adsmogo.controller.service.UpdateService;
import com.adsmogo.util.L;

/**
 * Positive button of the AnMob download prompt: UpdateService downloads the app (the link opens with
 * ACTION_VIEW when it cannot start), and the click is counted.
 */
final class UpdateServiceClickListener implements DialogInterface.OnClickListener {
	private AnMobEventListener owner;
	private final String url;

	UpdateServiceClickListener(AnMobEventListener owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Any exception while building or starting the service intent falls back to opening
			// the link directly.
			Intent intent = new Intent(AnMobAPIAdapter.e(owner.adapter), UpdateService.class);
			intent.putExtra("mogo_title", "APK");
			intent.putExtra("mogo_link", url);
			intent.putExtra("aduuValidaction", "3");
			AnMobAPIAdapter.e(owner.adapter).startService(intent);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adsmogo not UpdateService");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			AnMobAPIAdapter.e(owner.adapter).startActivity(intent);
		}
		// This call runs after either path, but is skipped when starting the ACTION_VIEW fallback
		// also throws.
		AnMobAPIAdapter.f(owner.adapter);
	}
}
