package app.ads;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import com.adsmogo.util.DrawableCallback;

import java.io.InputStream;
import java.net.URL;

/** Loads an image off the main thread and hands the drawable to its callback there (DrawableSetTask). */
public final class DrawableOwner {
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void load(final String url, final DrawableCallback callback) {
		// Each call starts its own thread; loads are not queued or limited.
		new Thread() {
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					// The task is posted to the main looper, so the callback runs on the UI
					// thread; a stream that fails to decode gives a drawable with a null bitmap.
					handler.post(new DrawableSetTask(DrawableOwner.this, callback, new BitmapDrawable(null, BitmapFactory.decodeStream(in))));
				} catch (Exception e) {
					// A failed load is only logged, and the callback is not called.
					com.adsmogo.util.L.e("AdsMOGO SDK", "image " + url, e);
				}
			}
		}.start();
	}
}
