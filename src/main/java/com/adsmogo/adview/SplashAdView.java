/*
 * The constructor only stores the ration's nid and type and posts show() to the main looper, so
 * the view is built on the UI thread whatever thread creates it. Until that runs, e, c, d, link
 * and creative stay null. show() reads the cached entry; with no decodable image it sends message
 * 2 and stops, otherwise it sends 3 then 1 and starts the display timer. The static getters give
 * SplashHandler, SplashClickListener and SplashEndTask the state they use.
 */
package com.adsmogo.adview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.SplashEndTask;
import app.ads.SplashClickListener;
import app.ads.SplashHandler;

import com.adsmogo.model.obj.Ration;
import com.adsmogo.splash.AdsMogoSplashCore;
import com.adsmogo.util.AdsMogoUtilTool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The SDK's own splash view: shows the creative that the house adapter cached under the key (image file
 * {@code <data dir>/<AdsMogoUtilTool.a(key)>}, SharedPreferences {@code key} with "link", "imp" and "clk"
 * (tracker URLs, one a line) and "time" (display seconds)), counts the impression, ends with playEnd()
 * after its display time, and opens the landing page on a tap.
 */
public class SplashAdView {
	/**
	 * The constructor sets both a and b to the same core.
	 */
	public AdsMogoSplashCore a;
	public AdsMogoSplashCore b;
	/**
	 * c holds the impression trackers and d the click trackers, one list entry per line of "imp"
	 * and "clk".
	 */
	public List<String> c;
	public List<String> d;
	public Handler e;
	private String nid;
	private String type;
	private Context context;
	private Timer timer;
	private TimerTask timerTask;
	private ViewGroup container;
	private View creative;
	private String link;

	public SplashAdView(ViewGroup container, String key, Context context, Ration ration, AdsMogoSplashCore core) {
		this.container = container;
		this.context = context;
		this.a = core;
		this.b = core;
		this.nid = ration.nid;
		this.type = String.valueOf(ration.type);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				show(key);
			}
		});
	}

	private void show(String key) {
		e = new SplashHandler(this);
		SharedPreferences cache = context.getSharedPreferences(key, 0);
		link = cache.getString("link", null);
		c = lines(cache.getString("imp", ""));
		d = lines(cache.getString("clk", ""));
		// The image file sits in the parent of getFilesDir(), the app's data directory, under the
		// name AdsMogoUtilTool.a(key) gives.
		File file = new File(context.getFilesDir().getParent(), AdsMogoUtilTool.a(key));
		Bitmap bitmap = file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
		// A missing file and a file that fails to decode both end here, and no timer is started.
		if (bitmap == null) {
			e.sendEmptyMessage(2);
			return;
		}
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageBitmap(bitmap);
		// Without a link the image takes no clicks.
		if (!TextUtils.isEmpty(link))
			image.setOnClickListener(new SplashClickListener(this));
		creative = image;
		e.sendEmptyMessage(3);
		e.sendEmptyMessage(1);
		timer = new Timer();
		timerTask = new SplashEndTask(this);
		// With no "time" entry the splash ends after 3 × 1000 = 3000 ms; a stored 5 gives 5000 ms.
		timer.schedule(timerTask, 1000L * cache.getInt("time", 3));
	}

	private static List<String> lines(String text) {
		// "".split("\n") would give one empty entry, hence the empty-list case; "u1\nu2" gives
		// [u1, u2], and trailing empty lines are dropped by split. The copy makes the list
		// modifiable.
		return text.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(text.split("\n")));
	}

	public static String a(SplashAdView v) {
		return v.nid;
	}

	public static String b(SplashAdView v) {
		return v.type;
	}

	public static Context c(SplashAdView v) {
		return v.context;
	}

	public static Timer d(SplashAdView v) {
		return v.timer;
	}

	public static TimerTask e(SplashAdView v) {
		return v.timerTask;
	}

	public static ViewGroup f(SplashAdView v) {
		return v.container;
	}

	public static View g(SplashAdView v) {
		return v.creative;
	}

	public static String h(SplashAdView v) {
		return v.link;
	}
}
