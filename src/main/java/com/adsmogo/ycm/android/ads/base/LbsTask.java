package com.adsmogo.ycm.android.ads.base;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.ads.GpsLocationListener;

/** Finds the device's location: the last known fix at once, else the next update of the best provider. */
public class LbsTask {
	private final Context context;
	private final LocationManager manager;
	private GpsLocationListener updates;

	/** Told the location as "latitude,longitude". */
	public interface onGetGPSListener {
		void onGetGPSLac(String location);
	}

	public LbsTask(Context context) {
		this.context = context;
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void getGPS(onGetGPSListener listener) {
		try {
			// GPS is tried before the network provider. The first non-null last fix ends the
			// search without registering for updates.
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				Location last = manager.getLastKnownLocation(provider);
				if (last != null) {
					updateWithNewLocation(last, listener);
					return;
				}
			}
			updates = new GpsLocationListener(this);
			updates.gpsListener = listener;
			String provider = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
					: LocationManager.NETWORK_PROVIDER;
			// Updates come at least 1 s apart, at any distance, on the main looper, so a caller on
			// a thread without a looper still gets them.
			manager.requestLocationUpdates(provider, 1000L, 0f, updates, Looper.getMainLooper());
		} catch (Exception e) {
			// no permission or no provider: no location
		}
	}

	/** Hands a fix on and stops listening; a null location (provider off) stops listening only. */
	public void updateWithNewLocation(Location location, final onGetGPSListener listener) {
		// Removing the listener first keeps this to one fix. Later updates find updates null and
		// remove nothing.
		if (updates != null) {
			manager.removeUpdates(updates);
			updates = null;
		}
		if (location != null && listener != null) {
			final String lac = location.getLatitude() + "," + location.getLongitude();
			// the report is an HTTP request: off the thread that got the fix (an update comes on the main thread)
			new Thread("ycm-lbs-report") {
				public void run() {
					listener.onGetGPSLac(lac);
				}
			}.start();
		}
	}

	public Context getContext() {
		return context;
	}
}
