package app.ads;

/**
 * This lets DeferredFragmentWork.execPendingActions be posted, keeping its owner referenced until run.
 */
final class ActionRunnable implements Runnable {
	final DeferredFragmentWork owner;

	ActionRunnable(final DeferredFragmentWork work) {
		owner = work;
	}

	@Override
	public final void run() {
		owner.execPendingActions();
	}
}
