/*
 * Serves a splash ad for tests. The static block registers the adapter for ration type 9102.
 * handle() may first cache a creative under a key, then builds a SplashAdView on that same key, so
 * the view finds either a cached ad or none.
 */
package com.adsmogo.splash;

import android.graphics.Bitmap;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adview.SplashAdView;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.AdsMogoUtilTool;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A test house splash network (ration type 9102), as the house adapter does it: caches the creative
 * under appid+"MOGO" (key "ok"; "broken" caches nothing) and hands it to SplashAdView.
 */
public class FakeSplashAdapter extends AdsMogoAdapter {
	static {
		// Putting the class in the factory's type table lets the factory build this adapter for
		// rations of type 9102.
		AdsMogoAdapterFactory.TYPES.put(9102, FakeSplashAdapter.class);
	}

	public FakeSplashAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
	}

	@Override
	public void handle() {
		String key = configCenter().getAppid() + "MOGO";
		if ("ok".equals(getRation().key)) {
			activity().getSharedPreferences(key, 0).edit().putString("link", "http://landing.infoflow.example/splash")
					.putString("imp", "http://count.mogosplash.example/splash/track/imp")
					.putString("clk", "http://count.mogosplash.example/splash/track/clk").putInt("time", 1).commit();
			// The PNG goes in the app's data directory, the parent of getFilesDir(), under the
			// name that AdsMogoUtilTool.a gives for the key.
			File file = new File(activity().getFilesDir().getParent(), AdsMogoUtilTool.a(key));
			try (FileOutputStream out = new FileOutputStream(file)) {
				Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		new SplashAdView(configCenter().getView(), key, activity(), getRation(), ((AdsMogoSplash) configInterface()).getCore());
	}
}
