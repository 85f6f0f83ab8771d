package app.ads;

/**
 * The listener type that a loader's owner registers and unregisters.
 */
public final class LoaderSupport {

    /**
     * Adds nothing to Loader.Listener; it only names the type inside LoaderSupport.
     */
    public interface Listener<D> extends Loader.Listener<D> {
    }
}
