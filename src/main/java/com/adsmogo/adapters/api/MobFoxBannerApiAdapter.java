/*
 * Banner adapter for an XML network: handle starts MobFoxAdRequest on a new thread. a(String)
 * parses the reply into an Ad, which a(x, ad) stores and e reads back, and a(x, html) loads HTML
 * into a JavaScript web view with MobFoxWebViewClient, kept for h. The other static methods expose
 * the URL format, user agent, activity, config, timeout and the success, failure and click
 * reports.
 */
package com.adsmogo.adapters.api;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.ads.MobFoxAdRequest;
import app.ads.MobFoxWebViewClient;

import static com.adsmogo.adapters.api.ApiAdapterSupport.*;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigCenter;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/** XML network: MobFoxAdRequest asks for the ad, MobFoxWebViewClient shows it. */
public final class MobFoxBannerApiAdapter extends AdsMogoAdapter {
	/**
	 * String.format needs ten arguments: one each for pid through u_imei, two joined after v=,
	 * then w and h.
	 */
	private static final String URL = "http://mobfox.adnet.example/net/mobfox/request?pid=%s&ua=%s&ip=%s&m=%s&rt=%s"
			+ "&u_imei=%s&v=%s%s&w=%s&h=%s";
	private Ad ad;
	private WebView view;

	public MobFoxBannerApiAdapter(AdsMogoConfigInterface configInterface, Ration ration) {
		super(configInterface, ration);
	}

	@Override
	public void handle() {
		new Thread(new MobFoxAdRequest(this)).start();
	}

	/** The user agent, URL-encoded. */
	public static String a(MobFoxBannerApiAdapter x) {
		return userAgent(x);
	}

	public static Activity b(MobFoxBannerApiAdapter x) {
		return x.activity();
	}

	public static AdsMogoConfigCenter c(MobFoxBannerApiAdapter x) {
		return x.configCenter();
	}

	public static String d(MobFoxBannerApiAdapter x) {
		return URL;
	}

	public static int a() {
		return TIMEOUT;
	}

	/** Reads the network's XML answer; null when there is none or it cannot be read. */
	public static Ad a(String xml) {
		if (xml == null)
			return null;
		try {
			// Parses the UTF-8 bytes as a DOM; malformed XML or a parser error returns null, as a
			// null reply does. type comes from the root's attribute and is empty when the
			// attribute is absent.
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
			return new Ad(root.getAttribute("type"), text(root, "htmlString"), text(root, "clickurl"),
					text(root, "clicktype"));
		} catch (Exception e) {
			return null;
		}
	}

	private static String text(Element root, String name) {
		org.w3c.dom.NodeList nodes = root.getElementsByTagName(name);
		// Only the first element with the name counts, searched at any depth under the root, and
		// its text joins all of its descendant text. A missing element gives an empty string, so
		// the Ad's text fields are never null; with two htmlString elements the second is ignored.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	public static void a(MobFoxBannerApiAdapter x, Ad ad) {
		x.ad = ad;
	}

	public static Ad e(MobFoxBannerApiAdapter x) {
		return x.ad;
	}

	public static AdsMogoConfigInterface f(MobFoxBannerApiAdapter x) {
		return x.configInterface();
	}

	public static void g(MobFoxBannerApiAdapter x) {
		x.sendClickCount();
	}

	public static WebView h(MobFoxBannerApiAdapter x) {
		return x.view;
	}

	public static void a(MobFoxBannerApiAdapter x, boolean success, ViewGroup view) {
		x.sendResult(success, view);
	}

	public static void a(MobFoxBannerApiAdapter x, String html) {
		// The view is kept so that h can return it later. Android expects a WebView to be created
		// on the UI thread, so callers must run this there.
		x.view = webView(x, new MobFoxWebViewClient(x, (byte) 0));
		load(x.view, html);
	}

	/** The network's answer: type "noAd" or "textAd", the ad's HTML and its click. */
	public static final class Ad {
		private final String type, htmlString, clickurl, clicktype;

		Ad(String type, String htmlString, String clickurl, String clicktype) {
			this.type = type;
			this.htmlString = htmlString;
			this.clickurl = clickurl;
			this.clicktype = clicktype;
		}

		public String getType() {
			return type;
		}

		public String getHtmlString() {
			return htmlString;
		}

		public String getClickurl() {
			return clickurl;
		}

		public String getClicktype() {
			return clicktype;
		}
	}
}
