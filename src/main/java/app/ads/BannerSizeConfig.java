/*
 * Picks a banner size from width thresholds: below 468 gives 320 by 48, below 728 gives 468 by 60,
 * otherwise 728 by 90. With screenWidth set to 320, the fields end as 320 and 48.
 */
package app.ads;

import com.adsmogo.adapters.api.AnMobAPIAdapter;

public final class BannerSizeConfig {
	public String adWidth = "320";
	public String adHeight = "48";
	private int screenWidth = -1;

	public BannerSizeConfig(AnMobAPIAdapter adapter, int width){
		screenWidth = 320;
		if (screenWidth < 468) {
			adWidth = "320";
			adHeight = "48";
		} else if (screenWidth < 728) {
			adWidth = "468";
			adHeight = "60";
		} else if (screenWidth >= 728) {
			adWidth = "728";
			adHeight = "90";
		}
	}
	
}
