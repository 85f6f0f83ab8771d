package com.adsmogo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import app.ads.AppUpdateChecker;
import app.ads.UpdateHandler;

import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.model.obj.Update;

import org.json.JSONObject;

/**
 * Reminds the user of a newer version of the app: the check runs on a thread of its own, and a newer
 * version is shown in a dialog, or handed to the listener when there is one. Without force the reminder
 * comes at most once in the interval (hours) that the answer gives.
 */
public class AdsMogoAppUpdateRemind {
	/** Receives the newer version instead of the dialog. */
	public interface AppUpdateRemindListener {
		/**
		 * Gets the newer version that the check found, in place of the dialog.
		 */
		void onAppUpdateRemindReturnedInfo(Update update);
	}

	/**
	 * The query from queryFormat is appended as is, which is why this ends in '?'.
	 */
	public static String UPDATE_URL = "http://update.adsmogo.example/update?";
	/**
	 * Preferences file holding the last reminder time, keyed by app key.
	 */
	private static final String PREFS = "adsmogo_update";

	private final Activity activity;
	private final String appid;
	private final boolean force;
	private final AppUpdateRemindListener listener;
	private final Handler handler;
	private String toastText;

	public AdsMogoAppUpdateRemind(Activity activity, String appid) {
		this(activity, appid, false, null);
	}

	public AdsMogoAppUpdateRemind(Activity activity, String appid, boolean force, AppUpdateRemindListener listener) {
		this.activity = activity;
		this.appid = appid;
		this.force = force;
		this.listener = listener;
		this.handler = new UpdateHandler(this);
		// The check starts at construction. There is no separate start call.
		new Thread(new AppUpdateChecker(this, (byte) 0)).start();
	}

	/**
	 * These static accessors take the instance first. appName, packageName and queryFormat ignore
	 * it.
	 */
	public static AppUpdateRemindListener listener(AdsMogoAppUpdateRemind r) {
		return r.listener;
	}

	public static Activity activity(AdsMogoAppUpdateRemind r) {
		return r.activity;
	}

	/** The app's name. */
	public static String appName(AdsMogoAppUpdateRemind r, Activity activity) {
		return activity.getPackageManager().getApplicationLabel(activity.getApplicationInfo()).toString();
	}

	/** The app's package. */
	public static String packageName(AdsMogoAppUpdateRemind r, Activity activity) {
		return activity.getPackageName();
	}

	/** The query of the check: app key, package, name, system, model and version code. */
	public static String queryFormat(AdsMogoAppUpdateRemind r) {
		// vc is %d, so it must be given an int version code. Every other field is a string.
		return "appid=%s&pkg=%s&name=%s&os=%s&model=%s&vc=%d";
	}

	public static String appid(AdsMogoAppUpdateRemind r) {
		return r.appid;
	}

	public static String checkUrl(AdsMogoAppUpdateRemind r, String query) {
		return UPDATE_URL + query;
	}

	/** The newer version that the check answers, or null. */
	public static Update fetchUpdate(AdsMogoAppUpdateRemind r, String url) {
		String body = new AdsMogoNetWorkHelper().getContentByGetType(url);
		// A null or blank answer means there is no newer version.
		if (body == null || body.trim().length() == 0)
			return null;
		try {
			JSONObject json = new JSONObject(body);
			// An answer without download_url is no update. Missing fields default to 0 or "".
			if (!json.has("download_url"))
				return null;
			Update update = new Update();
			update.ut = json.optInt("ut");
			update.appName = json.optString("appName");
			update.download_url = json.optString("download_url");
			update.version = json.optString("version");
			update.date = json.optString("date");
			update.description = json.optString("description");
			return update;
		} catch (Exception e) {
			// An unparsable answer is logged and treated as no update.
			L.e("AdsMOGO SDK", "update answer", e);
			return null;
		}
	}

	private static SharedPreferences prefs(AdsMogoAppUpdateRemind r) {
		return r.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/** When the last reminder came (ms), 0 before the first. */
	public static long lastRemindTime(AdsMogoAppUpdateRemind r) {
		// Keyed by app key, so each app key keeps its own interval.
		return prefs(r).getLong(r.appid, 0);
	}

	public static boolean isForced(AdsMogoAppUpdateRemind r) {
		return r.force;
	}

	public static Handler handler(AdsMogoAppUpdateRemind r) {
		return r.handler;
	}

	/** Records now as the last reminder. */
	public static void saveRemindTime(AdsMogoAppUpdateRemind r) {
		// commit() writes synchronously, so the time is stored before the method returns.
		prefs(r).edit().putLong(r.appid, System.currentTimeMillis()).commit();
	}

	public static void setToastText(AdsMogoAppUpdateRemind r, String text) {
		r.toastText = text;
	}

	public static String toastText(AdsMogoAppUpdateRemind r) {
		return r.toastText;
	}
}
