package app.ads;

import android.graphics.drawable.Drawable;

import com.adsmogo.util.n;

final class DrawableSetTask implements Runnable {
	
	private final com.adsmogo.util.n callback;
	private final Drawable drawable;

	DrawableSetTask(DrawableOwner owner, com.adsmogo.util.n callback, Drawable drawable) {
		super();
		this.callback = callback;
		this.drawable = drawable;
	}

	public final void run() {
		callback.a(drawable);
	}
}
