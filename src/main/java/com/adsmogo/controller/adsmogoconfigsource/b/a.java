package com.adsmogo.controller.adsmogoconfigsource.b;

import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from memory (normal mode). */
public final class a extends com.adsmogo.controller.adsmogoconfigsource.a.a {
	public a(AdsMogoConfigInterface host) {
		super(host);
	}
}
