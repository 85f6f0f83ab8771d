/*
 * Abstract base holding a status number and a raw byte body; its package-private constructor means
 * only classes in app.ads can extend it.
 */
package app.ads;

public abstract class DataHolder {
	public int status;
	public byte[] body;

	DataHolder() {
	}
}
