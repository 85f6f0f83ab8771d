/*
 * Adds nothing to MemoryConfigLink: uses a remembered config younger than its refresh time,
 * otherwise hands on.
 */
package com.adsmogo.controller.adsmogoconfigsource.b;

import com.adsmogo.controller.adsmogoconfigsource.a.MemoryConfigLink;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/** Config from memory (normal mode). */
public final class NormalMemoryConfigLink extends MemoryConfigLink {
	public NormalMemoryConfigLink(AdsMogoConfigInterface host) {
		super(host);
	}
}
