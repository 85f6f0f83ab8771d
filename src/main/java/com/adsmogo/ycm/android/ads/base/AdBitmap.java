package com.adsmogo.ycm.android.ads.base;

import android.graphics.Bitmap;

/** One GIF frame: its picture, its place in the image and its delay in ms. */
public class AdBitmap implements Cloneable {
	private final Bitmap bitmap;
	private final int x, y, delay;

	public AdBitmap(Bitmap bitmap, int x, int y, int delay) {
		this.bitmap = bitmap;
		this.x = x;
		this.y = y;
		this.delay = delay;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getDelay() {
		return delay;
	}

	/**
	 * This is a deep copy. The bitmap is copied as immutable, so recycling the original leaves the
	 * clone usable.
	 */
	public AdBitmap clone() {
		return new AdBitmap(bitmap.copy(bitmap.getConfig(), false), x, y, delay);
	}
}
