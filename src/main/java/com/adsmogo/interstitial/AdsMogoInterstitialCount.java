package com.adsmogo.interstitial;

/** One interstitial count report: what was shown or clicked (kind "imp" or "clk"). */
public class AdsMogoInterstitialCount {
	public String kind;
	public String appid;
	public String nid;
	/**
	 * The ration's type; adType and countryCode come from the config center.
	 */
	public int type;
	public int adType;
	public String countryCode;
}
