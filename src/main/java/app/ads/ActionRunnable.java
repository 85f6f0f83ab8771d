package app.ads;

/**
 * This lets FragmentManagerImpl.execPendingActions be posted, keeping its owner referenced until run.
 */
final class ActionRunnable implements Runnable {
	final FragmentManagerImpl owner;

	ActionRunnable(final FragmentManagerImpl work) {
		owner = work;
	}

	@Override
	public final void run() {
		owner.execPendingActions();
	}
}
