package com.adsmogo.mriad.util;

/** What the rich-media view's video player tells its owner. */
public interface AdsMogoPlayerListener {
	void onPrepared();

	void onComplete();

	/**
	 * The rich-media view reports errors as handled, so onComplete does not follow an error.
	 */
	void onError();
}
