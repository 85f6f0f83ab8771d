package com.adsmogo.model.obj;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One house ad of the public custom network, as its server sends it:
 * {"cid":"c1","kind":"img|html|rm|video","imageLink":"...","html":"...","video":"...","link":"...",
 *  "download":0,"appName":"","cpapkg":"","cpaiurl":"","cparurl":"","cpadurl":"","cc":"32,10,32,10",
 *  "imp":["..."],"clk":["..."]}
 * With "download" 1 the link is an APK (cpapkg its package, cpaiurl/cparurl/cpadurl the install,
 * run and download reports); "cc" (insets in dp) asks for the two-step click.
 */
public class PublicCustom {
	public String cid, kind, imageLink, html, video, link, appName, cpapkg, cpaiurl, cparurl, cpadurl, cc;
	public boolean download;
	public final ArrayList<String> imp = new ArrayList<String>();
	public final ArrayList<String> clk = new ArrayList<String>();

	/** Parses an ad; a text that is none gives null. */
	public static PublicCustom parse(String json) {
		try {
			JSONObject o = new JSONObject(json);
			PublicCustom p = new PublicCustom();
			// "cid" is the only required key; without it the parse gives null.
			p.cid = o.getString("cid");
			// kind defaults to "img"; the other strings are null when missing.
			p.kind = o.optString("kind", "img");
			p.imageLink = o.optString("imageLink", null);
			p.html = o.optString("html", null);
			p.video = o.optString("video", null);
			p.link = o.optString("link", null);
			// Only 1 marks a download.
			p.download = o.optInt("download") == 1;
			p.appName = o.optString("appName", null);
			p.cpapkg = o.optString("cpapkg", null);
			p.cpaiurl = o.optString("cpaiurl", null);
			p.cparurl = o.optString("cparurl", null);
			p.cpadurl = o.optString("cpadurl", null);
			p.cc = o.optString("cc", null);
			list(o.optJSONArray("imp"), p.imp);
			list(o.optJSONArray("clk"), p.clk);
			return p;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A missing array leaves its list empty; an error reading either list makes the whole ad null.
	 */
	private static void list(JSONArray a, ArrayList<String> out) throws Exception {
		for (int i = 0; a != null && i < a.length(); i++)
			out.add(a.getString(i));
	}
}
