package com.adsmogo.ycm.android.ads.base;

import android.content.Context;
import android.location.LocationManager;

import com.adsmogo.ycm.android.ads.common.AdManager;
import com.adsmogo.ycm.android.ads.util.HttpUtil;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.io.InputStream;
import java.net.URLEncoder;

import app.ads.LbsGpsThread;
import app.ads.LbsLocationThread;

/** Looks the device's location up and reports it to the ad server (lbs). */
public class LbsThread extends Thread {
	private final Context context;

	public LbsThread(Context context) {
		this.context = context;
	}

	public void run() {
		LbsTask task = new LbsTask(context);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// If GPS is on, the GPS thread runs. A missing LocationManager or GPS off falls back to
		// the location thread.
		if (lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER))
			new LbsGpsThread(this, task).start();
		else
			new LbsLocationThread(this, task).start();
	}

	/** Sends the location and the cell to the server. */
	public void requestLbs(String location, String cell) {
		// A null location or cell throws inside URLEncoder.encode, and that ends in the log, not
		// with the caller.
		InputStream in = null;
		try {
			in = HttpUtil.requestGet(AdManager.SERVER + "lbs?appid=" + URLEncoder.encode(AdManager.getAppId(), "UTF-8")
					+ "&lac=" + URLEncoder.encode(location, "UTF-8") + "&cell=" + URLEncoder.encode(cell, "UTF-8"));
			// The answer is read only to complete the exchange; its content is dropped.
			Utils.convertStreamToString(in);
		} catch (Exception e) {
			LogUtil.addErrorLog("lbs " + e.getMessage());
		} finally {
			Utils.closeStream(in);
		}
	}
}
