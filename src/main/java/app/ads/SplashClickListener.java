/*
 * Handles a click on the splash ad. It cancels d(adView) when the d and e values exist, then opens
 * AdsMogoWebView on the link from h(adView), marked as a splash with an empty click key. It counts
 * the click and starts a TrackingThread over adView.d when that list has entries. Any exception
 * sends message 5 to adView.e, which SplashHandler treats as the splash ending.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.adview.SplashAdView;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

public final class SplashClickListener implements View.OnClickListener {
	private SplashAdView adView;

	public SplashClickListener(SplashAdView splash) {
		this.adView = splash;
	}

	public final void onClick(View view) {
		try {
			if ((SplashAdView.d(this.adView) != null)
					&& (SplashAdView.e(this.adView) != null))
				SplashAdView.d(this.adView).cancel();
			Intent intent = new Intent(SplashAdView.c(this.adView),
					AdsMogoWebView.class);
			Bundle bundle = new Bundle();
			bundle.putString("link", SplashAdView.h(this.adView));
			bundle.putString("sendClickSingleton", "");
			bundle.putBoolean("isSplash", true);
			intent.putExtras(bundle);
			SplashAdView.c(this.adView).startActivity(intent);

			Ration ration = new Ration();
			ration.nid = SplashAdView.a(this.adView);
			// b must hold a decimal integer; otherwise parseInt throws after the activity has
			// already started.
			ration.type = Integer.parseInt(SplashAdView.b(this.adView));
			this.adView.a.countClick(ration);

			if ((this.adView.d == null)
					|| (this.adView.d.size() <= 0))
				return;
			new TrackingThread(this.adView,
					this.adView.d).start();
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "Please add AdsMogoWebView Activity");

			Message message = new Message();

			message.what = 5;
			this.adView.e.sendMessage(message);
		}
	}
}
