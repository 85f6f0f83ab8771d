/*
 * Callback a ProgressView invokes when its cancel-download button is pressed.
 */
package app.ads;

public interface CancelListener
{
	public abstract void onCancel();
}
