/*
 * Reads ad-related online config values and runs a free trial, kept in the "USER" preferences,
 * during which ads stay off. getVersionedConfig tries key@versionCode and then the plain key, and
 * the other config readers all go through it. The trial check stores a first-use timestamp on its
 * first run, and isAdEnabled checks it before reading "usead". Methods that touch preferences go
 * through MainActivity.instance, so that instance must be set before they run.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.hkst.babaxiong.MainActivity;

import java.util.Date;

public final class AdConfigPrefs {
	/**
	 * A failed package lookup leaves 0, so the override key becomes key@0.
	 */
	private static int getVersionCode(Context ctx) {
		int versionCode = 0;
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo packageinfo = pm.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = packageinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	public static String getVersionedConfig(Context ctx, String key) {
		// Example: versionCode 12 and key "usead" try "usead@12" first; only a null or empty
		// result falls back to "usead", and a null global value becomes "".
		String value = Analytics.getOnlineConfigParam(ctx, key + "@"
				+ getVersionCode(ctx));
		if (value != null && value.length() > 0) {
			Log.d("test", "get from version " + value);
			return value;
		}

		value = Analytics.getOnlineConfigParam(ctx, key);
		if (value == null)
			return "";
		else {
			Log.d("test", "get from global " + value);
			return value;
		}
	}

	// 免费时长，单位为小时
	private static boolean isFreeTrialActive(Context ctx) {
		// The default is 72 hours when "freeday" is empty; an unparsable value also keeps 72.
		long minuts = 72;
		try {
			String freetime = getVersionedConfig(ctx, "freeday");
			if (freetime != null && freetime.length() > 0) {
				minuts = Long.parseLong(freetime);
			}
		} catch (Exception e) {
		}

        long curtime = new Date().getTime();
        long starttime = 0;
    	SharedPreferences mSharedPreferences = MainActivity.instance.getSharedPreferences("USER", 0);
    	starttime = mSharedPreferences.getLong("bbx_starttime", 0);
    	// The first call stores the current time, so the trial starts at the first check rather
    	// than at install.
    	if(starttime==0){
    		starttime = new Date().getTime();
    		SharedPreferences.Editor editor = mSharedPreferences.edit();
    		editor.putLong("bbx_starttime", starttime);
    		editor.commit();
    	}
		
		Log.d("test","starttime:"+starttime+" curtime:"+curtime + " freetime:"+minuts);
		// Example: freeday "24" allows 24 * 3600000 = 86,400,000 ms; a "0" ends the trial at once.
		return Math.abs(curtime - starttime) < (minuts) * 3600000;		
	}	

	public static int getChapingCount(Context ctx) {
		String tmp;
		tmp = getVersionedConfig(ctx, "chaping");
		// A value that is not an integer returns 0, the same as a missing one.
		if (tmp != null && tmp.length() != 0) {
			int ret = 0;
			try {
				ret = Integer.parseInt(tmp);
			} catch (Exception e) {
			}
			return ret;
		}
		return 0;
	}	

	public static boolean isAdEnabled(Context ctx) {
		if (isFreeTrialActive(ctx))
			return false;
		String tmp = getVersionedConfig(ctx, "usead");
        Log.d("test", "usead :" + tmp);
        // A missing or empty "usead" turns ads on; any other value turns them on only if it is
        // "yes" in any letter case.
        if (tmp==null||tmp.length() == 0) {
			return true;
		} else {
			if (tmp.equalsIgnoreCase("yes")) {
				return true;
			}
		}
		return false;
	}
	
	public static void saveBabaXiongMode(boolean on){
    	SharedPreferences mSharedPreferences = MainActivity.instance.getSharedPreferences("USER", 0);
    	SharedPreferences.Editor editor = mSharedPreferences.edit();
    	
    	editor.putBoolean("BBXBAOBAOMODEL", on);
    	editor.commit();
	}
	
	public static int getPlayType(){
    	SharedPreferences mSharedPreferences = MainActivity.instance.getSharedPreferences("USER", 0);
    	int type = mSharedPreferences.getInt("playtype", 0);
    	
    	// Stored values at or above PlayType.COUNT, or below 0, fall back to 0.
    	if(type >= PlayType.COUNT||type <0){
    		type = 0;
    	}
    	return type;
	}
	
}
