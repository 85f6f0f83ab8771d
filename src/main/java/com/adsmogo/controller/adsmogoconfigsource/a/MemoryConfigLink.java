package com.adsmogo.controller.adsmogoconfigsource.a;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSourceLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from memory (express mode); the normal chain's NormalMemoryConfigLink is the same. */
public class MemoryConfigLink extends AdsMogoConfigSourceLink {
	public MemoryConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}

	@Override
	public void a() {
		// A config older than its refresh time is skipped, as is one without rations.
		if (!fromMemory())
			next();
	}
}
