package com.adsmogo.controller.adsmogoconfigsource.b;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSourceLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from the device (normal mode), only while it is younger than its refresh time. */
public final class FreshCacheConfigLink extends AdsMogoConfigSourceLink {
	public FreshCacheConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}

	@Override
	public final void a() {
		// Only a stored config younger than ct minutes is taken.
		if (!fromCache(true))
			next();
	}
}
