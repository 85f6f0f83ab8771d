package com.adsmogo.ycm.android.ads.conListener;

import android.view.MotionEvent;
import android.view.View;

/** Receives the touches on an ad. */
public interface AdOnTouchListener {
	boolean onTouch(View v, MotionEvent event);
}
