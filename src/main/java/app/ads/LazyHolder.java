/*
 * Base holder whose isDeferred defaults to false; Provider supplies a ResultLoader.
 */
package app.ads;

public abstract class LazyHolder {

	public interface Provider<D> {

		ResultLoader<D> getResult();
	}

	public boolean isDeferred() {
		return false;
	}
}
