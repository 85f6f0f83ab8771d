/*
 * Holds a loader's id, a single registered listener and its lifecycle flags. It prints itself as
 * an object summary followed by the id.
 */
package app.ads;

public final class Loader<D> {

	public int id;
	public Listener<D> listener;
	public boolean started;
	public boolean abandoned;
	public boolean reset;
	public boolean contentChanged;
	
    /**
     * Only the exact registered instance can be removed. With none registered this throws
     * IllegalStateException, and a different object throws IllegalArgumentException, since
     * references are compared and not contents.
     */
    public final void unregisterListener(LoaderSupport.Listener listener) {
        if(this.listener == null) {
            throw new IllegalStateException("No listener register");
        } else if(this.listener != listener) {
            throw new IllegalArgumentException("Attempting to unregister the wrong listener");
        } else {
            this.listener = null;
        }
    }
	
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(64);
        ObjectDescriber.appendObjectSummary(this, builder);
        builder.append(" id=").append(this.id);
        builder.append("}");
        return builder.toString();
    }
	
	
    public interface Listener<D> {
    }
}
