package com.adsmogo.ycm.android.ads.base;

import android.os.Handler;
import android.os.Looper;

/** Runs one RunContent on the main thread after a delay; posting again replaces the pending run. */
public class RunThread {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable task;

	public RunThread(final RunContent content) {
		task = new Runnable() {
			public void run() {
				content.run();
			}
		};
	}

	/** Runs the content after the given seconds. */
	public void postRunable(int seconds) {
		handler.removeCallbacks(task);
		// The seconds are widened to long before *1000, so large values cannot overflow int. A
		// value of 0 runs at the next loop turn.
		handler.postDelayed(task, seconds * 1000L);
	}

	public void stop() {
		handler.removeCallbacks(task);
	}
}
