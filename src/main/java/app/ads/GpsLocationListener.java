/*
 * Passes every location update from the provider to the LbsTask along with gpsListener. A disabled
 * provider is passed on as a null location, and enable or status changes do nothing. gpsListener
 * is a public field, null until set, and is read at each update.
 */
package app.ads;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.adsmogo.ycm.android.ads.base.LbsTask;
import com.adsmogo.ycm.android.ads.base.LbsTask.onGetGPSListener;

public final class GpsLocationListener implements LocationListener {
	public onGetGPSListener gpsListener;
	private LbsTask task;

	public GpsLocationListener(LbsTask lbsTask) {
		this.task = lbsTask;
	}

	@Override
	public final void onLocationChanged(Location location) {

		this.task.updateWithNewLocation(location, this.gpsListener);
	}

	@Override
	public final void onProviderDisabled(String provider) {

		this.task.updateWithNewLocation(null, this.gpsListener);
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
