/*
 * Reads device and network facts through the telephony, connectivity, Wi-Fi and settings services
 * and returns each one as a string. Most methods catch any exception, so a missing permission or
 * service gives "" (or "0" for the network type) instead of a crash. Several results build on
 * others: the device id falls back from IMEI to Android id, the carrier name falls back from IMSI
 * to operator code, and the user id digests the device id together with the MAC.
 */
package com.adsmogo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.adsmogo.encryption.MD5;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Device facts for the ad requests; each gives "" when it cannot be read (e.g. without permission). */
public final class GetUserInfo {
	private static TelephonyManager tm(Context c) {
		return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getImei(Context c) {
		try {
			String s = tm(c).getDeviceId();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceID(Context c) {
		String imei = getImei(c);
		// An empty IMEI (no telephony, or no permission) falls back to the Android id; if both are
		// empty the result is "".
		return imei.length() > 0 ? imei : getAndroidId(c);
	}

	public static String getImsi(Context c) {
		try {
			String s = tm(c).getSubscriberId();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The operator code (MCC+MNC). */
	public static String getOperators(Context c) {
		try {
			String s = tm(c).getNetworkOperator();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The carrier's name, from the operator code. */
	public static String getProvidersName(Context c) {
		String imsi = getImsi(c);
		// The IMSI's leading digits name the home network; when the IMSI can't be read, the
		// current network's operator code stands in.
		if (imsi.length() == 0)
			imsi = getOperators(c);
		// Prefixes are matched with startsWith, so an IMSI "46001..." gives the second name, while
		// an unknown prefix or empty input gives "".
		if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007"))
			return "中国移动";
		if (imsi.startsWith("46001"))
			return "中国联通";
		if (imsi.startsWith("46003"))
			return "中国电信";
		return "";
	}

	/** "2" on Wi-Fi, "1" on a mobile network, "0" without one. */
	public static String getNetworkType(Context c) {
		try {
			NetworkInfo info = ((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// No active network, or one still connecting, counts as "0"; any connected type other
			// than Wi-Fi reports "1".
			if (info == null || !info.isConnected())
				return "0";
			return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
		} catch (Exception e) {
			return "0";
		}
	}

	public static String getCell(Context c) {
		try {
			// A non-GSM cell location fails the cast and a null one throws on getCid; both land in
			// the catch and give "".
			return String.valueOf(((GsmCellLocation) tm(c).getCellLocation()).getCid());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLac(Context c) {
		try {
			return String.valueOf(((GsmCellLocation) tm(c).getCellLocation()).getLac());
		} catch (Exception e) {
			return "";
		}
	}

	/** "width*height" in pixels. */
	public static String getScreenSize(Context c) {
		int[] wh = AdsMogoScreenCalc.getWidthAndHeight(c);
		return wh[0] + "*" + wh[1];
	}

	public static boolean IsCanUseSdCard() {
		try {
			return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		} catch (Exception e) {
			return false;
		}
	}

	public static String getAndroidId(Context c) {
		try {
			String s = Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The Wi-Fi MAC address with ':'. */
	public static String getIDByMAC(Context c) {
		try {
			String s = ((WifiManager) c.getApplicationContext().getSystemService(Context.WIFI_SERVICE))
					.getConnectionInfo().getMacAddress();
			return s == null ? "" : s;
		} catch (Exception e) {
			return "";
		}
	}

	/** The first non-loopback IPv4 address. */
	public static String getIpAddress() {
		try {
			// Interfaces and addresses are walked in the order the system lists them. An address
			// of 4 bytes is IPv4, so IPv6 and loopback are skipped and the first match wins.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
				for (InetAddress a : Collections.list(ni.getInetAddresses()))
					if (!a.isLoopbackAddress() && a.getAddress().length == 4)
						return a.getHostAddress();
		} catch (Exception e) {
			// no address
		}
		return "";
	}

	public static String getPackageName(Context c) {
		return c == null ? "" : c.getPackageName();
	}

	/** A stable user id: the digest of the device ids. */
	public static String getLmMobUID(Context c) {
		// The MD5 digest stays the same only while the device id and MAC read the same; if either
		// becomes unreadable, the id changes.
		return MD5.MD5Encode(getDeviceID(c) + getIDByMAC(c));
	}
}
