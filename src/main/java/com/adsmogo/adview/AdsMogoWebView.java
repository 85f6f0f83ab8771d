package com.adsmogo.adview;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.controller.j;

/**
 * The landing page of a click: opens the extra "link" and counts the click of the adapter that
 * the click registry j holds under the extra "sendClickSingleton".
 */
public class AdsMogoWebView extends Activity {
	private WebView web;
	private String singleton;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		String link = getIntent().getStringExtra("link");
		singleton = getIntent().getStringExtra("sendClickSingleton");
		FrameLayout root = new FrameLayout(this);
		web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		root.addView(web);
		setContentView(root);
		countClick(singleton);
		if (!TextUtils.isEmpty(link))
			web.loadUrl(link);
	}

	/** Counts the click of the registered adapter, once. */
	static void countClick(String key) {
		if (TextUtils.isEmpty(key))
			return;
		AdsMogoAdapter adapter = j.b().remove(key);
		if (adapter != null)
			adapter.sendClickCount();
	}
}
