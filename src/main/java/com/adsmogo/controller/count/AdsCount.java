package com.adsmogo.controller.count;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/** The networks asked for since the last count report ("/nid" or "/type" path pieces). */
public class AdsCount {
	/**
	 * Keeps first-insertion order, which is the order the count report joins the pieces in.
	 */
	private final Map<String, String> nidAndType = new LinkedHashMap<String, String>();
	final String packageName;

	public AdsCount(Context context) {
		// A null context leaves the package name empty.
		packageName = context == null ? "" : context.getPackageName();
	}

	public Map<String, String> getNidAndType() {
		return nidAndType;
	}
}
