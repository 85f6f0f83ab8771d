package app.ads;

/**
 * The public face of a fragment manager.
 */
public abstract class FragmentManager {

    /**
     * Runs the queued fragment work now; true when there was any.
     */
    public abstract boolean execPendingActions();
}
