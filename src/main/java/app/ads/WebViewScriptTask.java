/*
 * Captures a name and a parameter when built, so running later passes exactly the values given at
 * construction.
 */
package app.ads;

import com.adsmogo.adview.AdsMogoWebView;

/**
 * 用给定的两个参数调用 AdsMogoWebView.a
 * 
 *
 */
public final class WebViewScriptTask implements Runnable {

	private AdsMogoWebView webView;

	private String jsName = "";

	private String jsParam = "";

	public WebViewScriptTask(AdsMogoWebView view, String name, String param) {
		webView = view;
		jsName = name;
		jsParam = param;
	}

	public final void run() {
		AdsMogoWebView.a(jsName, jsParam);
	}
}
