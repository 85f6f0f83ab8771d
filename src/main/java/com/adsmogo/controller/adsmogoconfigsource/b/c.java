package com.adsmogo.controller.adsmogoconfigsource.b;

import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from the config server (normal mode). */
public final class c extends com.adsmogo.controller.adsmogoconfigsource.a.e {
	public c(AdsMogoConfigInterface host) {
		super(host);
	}
}
