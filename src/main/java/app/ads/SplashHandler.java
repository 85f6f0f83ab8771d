/*
 * Acts on splash events by message.what: 1 for a loaded ad, 2 for a failure, 3 to add the view and
 * 5 when the splash ends; other codes do nothing.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.adsmogo.adview.SplashAdView;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

public final class SplashHandler extends Handler {
	private SplashAdView adView;

	public SplashHandler(SplashAdView splash) {
		this.adView = splash;
	}

	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		// Counts the impression and tells listener b with the value 48, then starts a
		// TrackingThread over c only if c has entries.
		case 1:
			L.d("AdsMOGO SDK", "adsmogo splash  AdSuccess");
			Ration ration = new Ration();

			ration.nid = SplashAdView.a(this.adView);
			ration.type = Integer.parseInt(SplashAdView.b(this.adView));
			this.adView.a.countImpression(SplashAdView.c(this.adView), ration);

			if (this.adView.b != null) {
				this.adView.b.requestAdSuccess(null,
						48);
			}
			if ((this.adView.c == null)
					|| (this.adView.c.size() <= 0))
				return;
			new TrackingThread(this.adView,
					this.adView.c).start();
			break;
		// Cancels d(adView) under the same check as the click, then passes f(adView) to
		// requestAdFail.
		case 2:
			L.d("AdsMOGO SDK", "adsmogo splash AdFail");

			if ((SplashAdView.d(this.adView) != null)
					&& (SplashAdView.e(this.adView) != null)) {
				SplashAdView.d(this.adView).cancel();
			}

			if (this.adView.b != null) {
				this.adView.b.requestAdFail(SplashAdView.f(this.adView));
			}
			break;
		case 3:
			// g(adView) is added to f(adView), filling it in both directions.
			SplashAdView.f(this.adView).addView(SplashAdView.g(this.adView),
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			break;
		// SplashClickListener also sends this code when opening the link fails.
		case 5:
			if ((SplashAdView.d(this.adView) != null)
					&& (SplashAdView.e(this.adView) != null)) {
				SplashAdView.d(this.adView).cancel();
			}
			L.d("AdsMOGO SDK", "adsmogo splash  jump");

			if (this.adView.b != null)
				this.adView.b.playEnd();
			break;
		}
	}
}
