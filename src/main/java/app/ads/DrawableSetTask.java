/*
 * Runnable that hands a prepared drawable to the callback's a method when executed, so the handoff
 * happens on whichever thread runs it.
 */
package app.ads;

import android.graphics.drawable.Drawable;

import com.adsmogo.util.DrawableCallback;

final class DrawableSetTask implements Runnable {
	
	private final DrawableCallback callback;
	private final Drawable drawable;

	DrawableSetTask(DrawableOwner owner, DrawableCallback callback, Drawable drawable) {
		super();
		this.callback = callback;
		this.drawable = drawable;
	}

	public final void run() {
		callback.a(drawable);
	}
}
