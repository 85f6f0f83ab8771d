package com.adsmogo.util;

import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/** The SDK's scheduler: runs the layout's and the adapters' jobs off the main thread. */
public final class Scheduler {
	private final ScheduledExecutorService executor;

	public Scheduler(int threads) {
		// threads is the core size of the scheduled pool.
		executor = Executors.newScheduledThreadPool(threads, new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "AdsMOGO");
				// Daemon threads never keep the process alive. All of them are named "AdsMOGO".
				t.setDaemon(true);
				return t;
			}
		});
	}

	/** Runs a job; after b() it is dropped. */
	public final void a(Runnable task) {
		try {
			executor.execute(task);
		} catch (RejectedExecutionException e) {
			L.w("AdsMOGO SDK", "scheduler ended");
		}
	}

	public final void a(Runnable task, long delay, TimeUnit unit) {
		try {
			executor.schedule(task, delay, unit);
		} catch (RejectedExecutionException e) {
			L.w("AdsMOGO SDK", "scheduler ended");
		}
	}

	/** Ends the scheduler: queued jobs are dropped. */
	public final void b() {
		// shutdownNow interrupts running jobs and drops queued ones. The scheduler cannot be
		// restarted.
		executor.shutdownNow();
	}

	public final boolean c() {
		return executor.isShutdown();
	}
}
