package com.adsmogo.controller.adsmogoconfigsource.a;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSourceLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from the config server; the normal chain's NormalServerConfigLink is the same. */
public class ServerConfigLink extends AdsMogoConfigSourceLink {
	public ServerConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}

	@Override
	public void a() {
		// Falls through when the fetch fails or the config has no rations.
		if (!fromNetwork())
			next();
	}
}
