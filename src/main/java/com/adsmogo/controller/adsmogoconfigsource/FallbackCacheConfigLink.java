package com.adsmogo.controller.adsmogoconfigsource;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.util.L;

/** The last link: a stored config of any age, when the server could not be reached. */
public final class FallbackCacheConfigLink extends AdsMogoConfigSourceLink {
	public FallbackCacheConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}

	@Override
	public final void a() {
		// Accepts a stored config of any age. Without one, the next link runs, if any.
		if (!fromCache(false)) {
			L.e("AdsMOGO SDK", "no config");
			next();
		}
	}
}
