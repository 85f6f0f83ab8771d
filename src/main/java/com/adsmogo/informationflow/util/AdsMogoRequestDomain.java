package com.adsmogo.informationflow.util;

import java.util.Arrays;
import java.util.List;

/** The pieces of the information-flow host: "cfg." + a() + one entry of b(). */
public final class AdsMogoRequestDomain {
	private AdsMogoRequestDomain() {
	}

	public static String a() {
		return "infoflow";
	}

	public static List<String> b() {
		return Arrays.asList(".example");
	}
}
