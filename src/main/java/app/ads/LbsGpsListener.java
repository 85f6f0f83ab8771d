/*
 * GPS callback that passes the received location string to the owner's lbsThread through
 * requestLbs, with an empty second argument.
 */
package app.ads;

import com.adsmogo.ycm.android.ads.base.LbsTask.onGetGPSListener;

final class LbsGpsListener implements onGetGPSListener {
	private LbsGpsThread owner;

	LbsGpsListener(LbsGpsThread owner) {
		this.owner = owner;
	}

	@Override
	public final void onGetGPSLac(String location) {
		this.owner.lbsThread.requestLbs(location, "");
	}
}
