/*
 * Animates a GifEngine inside a View. While the view is attached, a daemon Timer runs a
 * GifFrameTimerTask after the current frame's delay. On message 1, the main-looper handler
 * advances the engine, redraws and schedules the next task. onDraw scales the current frame into
 * the view's bounds, and detaching cancels the timer and nulls it, which ends the chain.
 */
package com.adsmogo.ycm.android.ads.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.adsmogo.ycm.android.ads.base.AdBitmap;
import com.adsmogo.ycm.android.ads.base.GifEngine;

import java.util.Timer;

import app.ads.GifFrameTimerTask;

/** Plays a decoded GIF: each frame for its delay, then the next, round and round. */
public class GifImageView extends View {
	private final GifEngine gif;
	private Timer timer;
	public final Handler mGifMsgHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			// The timer check drops a message that arrives after detach, so no frame advances and
			// nothing is scheduled on a cancelled Timer, which would throw.
			if (msg.what == 1 && timer != null) {
				gif.nextFrame();
				invalidate();
				schedule();
			}
		}
	};

	public GifImageView(Context context, GifEngine gif) {
		super(context);
		this.gif = gif;
	}

	private void schedule() {
		AdBitmap frame = gif.getImage();
		// No task is queued for a missing frame or a single-frame image. The delay has a floor of
		// 20 ms, so a frame delay of 0 or 5 still waits 20 ms.
		if (timer != null && frame != null && gif.size() > 1)
			timer.schedule(new GifFrameTimerTask(this), Math.max(20, frame.getDelay()));
	}

	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		timer = new Timer("ycm-gif", true);
		schedule();
	}

	protected void onDetachedFromWindow() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDetachedFromWindow();
	}

	protected void onDraw(Canvas canvas) {
		AdBitmap frame = gif.getImage();
		if (frame == null || gif.getWidth() <= 0 || gif.getHeight() <= 0)
			return;
		// The scale factors map GIF coordinates to view pixels. For example, a 100x50 GIF in a
		// 300x100 view gives sx=3 and sy=2, so a 10x10 frame at (5,5) is drawn into
		// Rect(15,10,45,30).
		float sx = getWidth() / (float) gif.getWidth(), sy = getHeight() / (float) gif.getHeight();
		int x = (int) (frame.getX() * sx), y = (int) (frame.getY() * sy);
		canvas.drawBitmap(frame.getBitmap(), null, new Rect(x, y, x + (int) (frame.getBitmap().getWidth() * sx),
				y + (int) (frame.getBitmap().getHeight() * sy)), null);
	}
}
