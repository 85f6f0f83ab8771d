package app.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.interstitial.InterstitialAdapterRegistry;
import com.adsmogo.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** A video ad's file, downloaded once into the app's cache folder and deleted after it was played. */
public final class VideoCache {
	/** Where the video is kept. */
	public static final class Info {
		public String url;
		public String path;
	}

	public final Info info = new Info();

	public VideoCache(Context context, String url) {
		info.url = url;
		// The file name holds the URL's hashCode in hex, so the same URL always maps to the same
		// cache file. A null url throws here.
		info.path = new File(context.getCacheDir(), "mogovideo" + Integer.toHexString(url.hashCode()) + ".mp4").getPath();
	}

	/** Downloads the video unless it is there already; the local path, or null when the download failed. */
	public String load() {
		File file = new File(info.path);
		// Any file already at the path is returned without checking its contents.
		if (file.exists())
			return info.path;
		try {
			InputStream in = new URL(info.url).openStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			out.close();
			in.close();
			return info.path;
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "video download failed: " + e);
			// The partial file is removed, so the next load downloads again instead of returning
			// it.
			file.delete();
			return null;
		}
	}

	/**
	 * Plays the video ad of a video interstitial adapter (on a worker thread: the download first) in
	 * AdsMogoWebView, which reports to the adapter through the InterstitialAdapterRegistry; false when it cannot be had.
	 */
	public boolean play(Activity activity, AdsMogoAdapter adapter) {
		String path = load();
		if (path == null)
			return false;
		// The key is this object's default toString. The web view finds the adapter by it under
		// sendClickSingleton.
		String key = toString();
		InterstitialAdapterRegistry.init();
		InterstitialAdapterRegistry.getAdapters().put(key, adapter);
		Intent intent = new Intent(activity, AdsMogoWebView.class);
		intent.putExtra("video", path);
		intent.putExtra("sendClickSingleton", key);
		activity.startActivity(intent);
		return true;
	}

	/** Deletes the file on a thread of its own (when the video page has closed). */
	public void delete() {
		new VideoFileDeleter(this).start();
	}
}
