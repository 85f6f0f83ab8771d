package com.adsmogo.ycm.android.ads.util;

/** MRAID states and device features, spelled as the page sees them. */
public final class EnumUtil {
	private EnumUtil() {
	}

	public enum STATES {
		loading, DEFAULT, expanded, resized, hidden;

		public String toString() {
			return name().toLowerCase();
		}
	}

	public enum FEATURES {
		sms, tel, calendar, storePicture, inlineVideo
	}
}
