package com.adsmogo.adview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import app.ads.ViewHideHandler;

/** The landing page's progress bar: a line across a of 100 of its width, hidden once full. */
public class PageProgressLine extends View {
	public int a;
	private final Paint paint = new Paint();
	private final ViewHideHandler hider = new ViewHideHandler(this);

	public PageProgressLine(Context context) {
		super(context);
		paint.setColor(Color.rgb(255, 140, 0));
	}

	public void a(int progress) {
		a = progress;
		setVisibility(VISIBLE);
		invalidate();
		// At 100 or more the line is hidden after 300 ms; a later call shows it again.
		if (progress >= 100)
			hider.sendEmptyMessageDelayed(0, 300);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// With a at 40 and a width of 500 px, the line is 200 px long.
		canvas.drawRect(0, 0, getWidth() * a / 100f, getHeight(), paint);
	}
}
