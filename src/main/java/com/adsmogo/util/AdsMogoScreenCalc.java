package com.adsmogo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen sizes and density. */
public final class AdsMogoScreenCalc {
	public static double getDensity(Context context) {
		// A null context counts as density 1.0.
		return context == null ? 1.0 : context.getResources().getDisplayMetrics().density;
	}

	public static int convertToScreenPixels(int dp, double density) {
		// Truncates: 33 dp at density 1.5 is 49.5, giving 49 px.
		return (int) (dp * density);
	}

	/** The image set for this screen: 1 small, 2 medium, 3 large (the "_h" images). */
	public static int getPngSize(Context context) {
		double density = getDensity(context);
		// Density 1.5 gives 2, 3.0 gives 3, and 1.0 or 0.75 gives 1.
		return density >= 2.0 ? 3 : density >= 1.5 ? 2 : 1;
	}

	/** Screen width and height in pixels. */
	public static int[] getWidthAndHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	public static boolean getScreenIsHorizontal(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
}
