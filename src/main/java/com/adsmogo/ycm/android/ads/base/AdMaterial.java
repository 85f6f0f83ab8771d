package com.adsmogo.ycm.android.ads.base;

import java.io.Serializable;

import org.json.JSONObject;

/** What an ad shows: its kind (img, ht5), its HTML, its URL (an img ad's .gif URL plays in a GIF view) and its flags. */
public class AdMaterial implements Serializable {
	private static final long serialVersionUID = 1L;
	private String cType;
	private String cHtmlData;
	private String cUrl;
	private boolean mraid;
	private boolean trans;
	private String anim;
	/**
	 * The requesting thread fills this only for img ads whose URL ends in .gif; otherwise it stays
	 * null.
	 */
	private byte[] gifData;

	/** Reads the "material" object of an ad answer. */
	public static AdMaterial parse(JSONObject json) {
		AdMaterial m = new AdMaterial();
		// Without ctype the material counts as ht5. The html defaults to "", so an empty check,
		// not a null check, tells that there is no page.
		m.cType = json.optString("ctype", "ht5");
		m.cHtmlData = json.optString("html", "");
		m.cUrl = json.optString("url", null);
		m.mraid = json.optBoolean("mraid", false);
		m.trans = json.optBoolean("trans", false);
		m.anim = json.optString("anim", "");
		return m;
	}

	public String getcType() {
		return cType;
	}

	public String getcHtmlData() {
		return cHtmlData;
	}

	public void setcHtmlData(String html) {
		cHtmlData = html;
	}

	/** The creative's own URL: relative links of the page resolve against it. */
	public String getcUrl() {
		return cUrl;
	}

	public boolean isMraid() {
		return mraid;
	}

	public boolean isTrans() {
		return trans;
	}

	/** The entrance animation: fadein, enlarge, flip or none. */
	public String getAnim() {
		return anim;
	}

	public byte[] getGifData() {
		return gifData;
	}

	public void setGifData(byte[] data) {
		gifData = data;
	}
}
