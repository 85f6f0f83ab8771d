package app.ads;

import com.adsmogo.ycm.android.ads.base.LbsTask;

/** Hands a found location of an LbsLocationThread on to the server report. */
final class GpsCallback implements LbsTask.onGetGPSListener {
	private final LbsLocationThread owner;

	GpsCallback(LbsLocationThread owner) {
		this.owner = owner;
	}

	public final void onGetGPSLac(String location) {
		// The location is the first argument; the second is always an empty string.
		owner.lbsThread.requestLbs(location, "");
	}
}
