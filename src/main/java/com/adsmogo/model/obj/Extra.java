package com.adsmogo.model.obj;

/** The config's settings besides the rations. */
public class Extra {
	/** Crash capture on. */
	public boolean cl;
	/** Seconds between two ads. */
	public int rt = 30;
	/** Minutes between two config refreshes. */
	public int ct = 30;
	/** Transition of a new ad: 0 none, 1 fade in, 2 flip. */
	public int ani;
	/** Wobble after the transition (1) or not (0). */
	public int sk;
}
