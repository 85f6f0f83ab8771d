/*
 * Placeholder of the start activity, on the analytics branch only, so that Analytics and AdConfigPrefs
 * compile and their tests run: the start area writes the real MainActivity, whose version wins on merge.
 * It joins the analytics calls where the real one does (online config at start, resume, pause).
 */
package com.hkst.babaxiong;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import app.ads.Analytics;

public class MainActivity extends Activity {
	public static MainActivity instance;
	public static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		Analytics.updateOnlineConfig(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume2(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause2(this);
	}
}
