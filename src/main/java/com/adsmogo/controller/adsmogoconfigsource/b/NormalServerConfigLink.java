package com.adsmogo.controller.adsmogoconfigsource.b;

import com.adsmogo.controller.adsmogoconfigsource.a.ServerConfigLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from the config server (normal mode). */
public final class NormalServerConfigLink extends ServerConfigLink {
	/**
	 * The host is passed on unchanged; all behaviour comes from ServerConfigLink.
	 */
	public NormalServerConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}
}
