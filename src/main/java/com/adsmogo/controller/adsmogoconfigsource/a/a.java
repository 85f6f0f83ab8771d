package com.adsmogo.controller.adsmogoconfigsource.a;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSourceLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from memory (express mode); the normal chain's b.a is the same. */
public class a extends AdsMogoConfigSourceLink {
	public a(AdsMogoConfigInterface host) {
		super(host);
	}

	@Override
	public void a() {
		if (!fromMemory())
			next();
	}
}
