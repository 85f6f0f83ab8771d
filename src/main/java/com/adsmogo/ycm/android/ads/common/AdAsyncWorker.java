package com.adsmogo.ycm.android.ads.common;

import android.os.Handler;
import android.os.Looper;

import app.ads.AsyncJobCallback;

/** Runs a job on its own thread and hands its result to a listener on the main thread. */
public final class AdAsyncWorker {
	private AdAsyncWorker() {
	}

	public interface AsyncJob {
		Object run();
	}

	public interface AsyncJobListener {
		void CallBack(Object result);
	}

	public static void doAsyncJob(final AsyncJob job, final AsyncJobListener listener) {
		new Thread("ycm-async") {
			public void run() {
				// This runs off the main thread. If the job throws, this thread ends and the
				// listener is never called.
				Object result = job.run();
				// The result may be null, and the listener receives it as it is.
				if (listener != null)
					new Handler(Looper.getMainLooper(), new AsyncJobCallback(listener)).obtainMessage(0, result)
							.sendToTarget();
			}
		}.start();
	}
}
