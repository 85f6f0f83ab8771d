package com.adsmogo.informationflow.util;

import java.util.Arrays;
import java.util.List;

/** The pieces of the information-flow host: "cfg." + getName() + one entry of getDomains(). */
public final class AdsMogoRequestDomain {
	private AdsMogoRequestDomain() {
	}

	/**
	 * Joined as "cfg." + name + domain, so each domain must begin with a dot.
	 */
	public static String getName() {
		return "infoflow";
	}

	public static List<String> getDomains() {
		return Arrays.asList(".example");
	}
}
