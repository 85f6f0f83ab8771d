package com.adsmogo.adapters;

/**
 * The custom-event ad platforms an app can plug into the mediation SDK: ration types 71, 72 and 73
 * (AdsMogoInterstitialCustomEventPlatformAdapter).
 */
public enum AdsMogoCustomEventPlatformEnum {
	/**
	 * Order matters: the ration type minus 71 is the index, so type 71 is _1 and type 73 is _3.
	 */
	AdsMogoCustomEventPlatform_1, AdsMogoCustomEventPlatform_2, AdsMogoCustomEventPlatform_3
}
