package app.ads;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

/**
 * What the analytics library reads from the device: the app key and the last known location.
 */
public final class ContextUtil {
    /** The app key of the manifest's meta-data ANALYTICS_APPKEY, or null. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getString returns null when the value is not a string, so a purely numeric
            // app key in the manifest counts as absent.
            if (info.metaData != null && info.metaData.getString("ANALYTICS_APPKEY") != null) {
                return info.metaData.getString("ANALYTICS_APPKEY").trim();
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        AdsLog.error("MobclickAgent", "no ANALYTICS_APPKEY meta-data in the manifest");
        return null;
    }

    /** The newest fix of the enabled providers, or null without a location permission. */
    public static Location getLastLocation(Context context) {
        // Either the coarse or the fine permission is enough.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Location best = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                // The newest fix by time wins; on a tie the provider asked first keeps it.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // A SecurityException keeps whatever fix was found before it.
            AdsLog.errorException("MobclickAgent", "no location", e);
        }
        return best;
    }
}
