/*
 * Builds a fresh AdsMogoConfigCenter on the layout and fills it from three sources: the
 * constructor arguments, the device country code and png size, and the last known location. With
 * the config center in place, it queues an AdFetchTask and a ConfigFetchTask on the layout's
 * scheduler with zero delay. Last, it loads the close-button image into layout.b. A failed
 * location lookup is swallowed and leaves the location unset. A failed image load is only printed,
 * so the task itself always returns normally.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.CountryCode;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.L;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

public final class AdsLoadTask implements Runnable {
	private AdsMogoLayout layout;
	private AdsMogoLayout secondLayout = null;
	private Activity activity;
	private String appId;
	private int adType;
	private boolean expressMode;
	private int width = 0;
	private int height = 0;
	private boolean rotateDefined = false;
	private int adSize;
	public AdsLoadTask(AdsMogoLayout layout, AdsMogoLayout secondLayout,
			Activity activity, String appId, int adType, boolean expressMode,
			int width, int height, boolean isRotateDefined, int adSize) {
		super();
		this.layout = layout;
		this.secondLayout = secondLayout;
		this.activity = activity;
		this.appId = appId;
		this.adType = adType;
		this.expressMode = expressMode;
		this.width = width;
		this.height = height;
		this.rotateDefined = isRotateDefined;
		this.adSize = adSize;
	}
	@Override
	public void run() {
		// Each run replaces any earlier config center on the layout, so settings from a previous
		// run do not carry over.
		layout.configCenter = new AdsMogoConfigCenter();
		layout.configCenter.setAppid(appId);
		layout.configCenter.setAdType(adType);
		layout.configCenter.setExpressMode(expressMode);
		layout.configCenter.setWidth(width);
		layout.configCenter.setHeight(height);
		layout.configCenter.setRotate_DEFINED_AD(rotateDefined);
		layout.configCenter.setCountryCode(CountryCode.get(activity));
        layout.configCenter.setPngSize(AdsMogoScreenCalc.getPngSize(activity));
        layout.configCenter.setAdSize(adSize);
		// getLastKnownLocation throws SecurityException when location permission is missing; the
		// empty catch turns that into no location rather than a failed task.
		try {
			// The last known position as "lat,lon", GPS first, as AdRequestTask reads it.
			LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
			Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null)
				layout.configCenter.setLatitudeAndlongitude(location.getLatitude() + "," + location.getLongitude());
		} catch (Exception e) {
		}
		L.d_developer("AdsMOGO SDK", "getInfo start");
		// The fetch tasks are queued only after the config center is filled, so they see these
		// settings when they run.
		layout.scheduler.a(new AdFetchTask(layout,secondLayout), 0, TimeUnit.SECONDS);
		
		layout.scheduler.a(new ConfigFetchTask(layout), 0, TimeUnit.SECONDS);
		layout.setHorizontalScrollBarEnabled(false);
		layout.setVerticalScrollBarEnabled(false);
		try {
			// Close button image: bundled resource first, then the asset fallback
			InputStream is = null;
			// A png size of 3 selects the "_h" close image and every other size selects the plain
			// one. In both cases the class-path resource is tried first, with AdsMogoUtilTool.b as
			// the fallback.
			if (AdsMogoScreenCalc.getPngSize(activity) == 3) {
				is = this.getClass().getResourceAsStream("/com/adsmogo/assets/adsmogo_ad_close_h.png");
				if (is == null) {
				is = AdsMogoUtilTool.b(activity, "adsmogo_ad_close_h.png");
                } 
			} else {
				is = this.getClass().getResourceAsStream("/com/adsmogo/assets/adsmogo_ad_close.png");
				if (is == null) {
				is = AdsMogoUtilTool.b(activity, "adsmogo_ad_close.png");
                } 
			}
			// The stream is closed after decoding. Any exception here, including one from close,
			// is printed and the task ends normally.
			layout.b = new BitmapDrawable(is);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
