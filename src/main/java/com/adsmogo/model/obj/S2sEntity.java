package com.adsmogo.model.obj;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * One server-to-server reply. The server answers in XML:
 * <pre>
 * &lt;ad sid="..." type="1" videotype="0" js="1" render="web|rm|lite" cc="32,10,32,10"
 *     link="landing page" reimp="re-impression report"&gt;
 *   &lt;html&gt;&lt;![CDATA[...]]&gt;&lt;/html&gt;   the creative (web, rich media or lite page)
 *   &lt;video&gt;url&lt;/video&gt;                 video interstitial (videotype 8)
 *   &lt;clk&gt;url&lt;/clk&gt;                     click report
 *   &lt;imp&gt;url&lt;/imp&gt;...                  impression reports
 *   &lt;network nid="..." type="9" key="..."/&gt;...  SDK networks to try instead of a creative
 * &lt;/ad&gt;
 * </pre>
 * "js" is the number of "?action=load" signals the page sends once it is shown; the attribute "cc"
 * (insets in dp, or "cc" for the defaults) asks for the two-step click.
 */
public class S2sEntity {
	private String sid;
	private int type;
	private int videoType;
	private int js;
	/**
	 * Stays "web" when the attribute is absent.
	 */
	private String render = "web";
	private String cc;
	private String link;
	private String reimp;
	private String html;
	private String videoUrl;
	private String clk;
	private final ArrayList<String> impUrl = new ArrayList<String>();
	private final List<Ration> networks = new ArrayList<Ration>();

	/** Parses a reply; a text that is no reply throws. */
	public static S2sEntity parse(String xml) throws Exception {
		XmlPullParser p = Xml.newPullParser();
		p.setInput(new StringReader(xml));
		S2sEntity e = null;
		// Only start tags are looked at; text is read through nextText.
		for (int ev = p.next(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
			if (ev != XmlPullParser.START_TAG)
				continue;
			String tag = p.getName();
			// A further "ad" element starts over, dropping what the earlier one collected.
			if (tag.equals("ad")) {
				e = new S2sEntity();
				e.sid = p.getAttributeValue(null, "sid");
				e.type = toInt(p.getAttributeValue(null, "type"));
				e.videoType = toInt(p.getAttributeValue(null, "videotype"));
				e.js = toInt(p.getAttributeValue(null, "js"));
				if (p.getAttributeValue(null, "render") != null)
					e.render = p.getAttributeValue(null, "render");
				e.cc = p.getAttributeValue(null, "cc");
				e.link = p.getAttributeValue(null, "link");
				e.reimp = p.getAttributeValue(null, "reimp");
			} else if (e == null) {
				// Any element before "ad" fails the parse, so "ad" must come first.
				throw new Exception("no ad element");
			} else if (tag.equals("network")) {
				// Weight stays 0 and a missing name is null.
				Ration r = new Ration();
				r.nid = p.getAttributeValue(null, "nid");
				r.type = toInt(p.getAttributeValue(null, "type"));
				r.key = p.getAttributeValue(null, "key");
				r.name = p.getAttributeValue(null, "name");
				e.networks.add(r);
			} else if (tag.equals("html")) {
				// Kept untrimmed, unlike video, clk and imp; nextText throws if the element holds
				// child elements.
				e.html = p.nextText();
			} else if (tag.equals("video")) {
				e.videoUrl = p.nextText().trim();
			} else if (tag.equals("clk")) {
				// Only the last clk is kept; imp collects every one.
				e.clk = p.nextText().trim();
			} else if (tag.equals("imp")) {
				e.impUrl.add(p.nextText().trim());
			}
		}
		if (e == null)
			throw new Exception("no ad element");
		return e;
	}

	private static int toInt(String s) {
		// Missing or empty gives 0; blank or non-numeric text throws NumberFormatException and
		// fails the whole parse.
		return s == null || s.length() == 0 ? 0 : Integer.parseInt(s.trim());
	}

	public String getSid() {
		return sid;
	}

	public int getType() {
		return type;
	}

	public int getVideoType() {
		return videoType;
	}

	/** How many "?action=load" signals mean the creative is shown (0: page finished is enough). */
	public int getJs() {
		return js;
	}

	/** "web" (plain web view), "rm" (rich-media view) or "lite" (page with the rich-ad action bridge). */
	public String getRender() {
		return render;
	}

	public boolean isCc() {
		// Any value counts, even an empty attribute.
		return cc != null;
	}

	public String getCc() {
		return cc;
	}

	public String getLink() {
		return link;
	}

	public String getReimp() {
		return reimp;
	}

	public String getHtml() {
		return html;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getClk() {
		return clk;
	}

	/**
	 * The live list, not a copy.
	 */
	public ArrayList<String> getImp_url() {
		return impUrl;
	}

	public List<Ration> getNetworks() {
		return networks;
	}
}
