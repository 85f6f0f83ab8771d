/*
 * Controls the ad banner's web view: a finished page calls a(adapter, true, h(adapter)), and a tap
 * on the page opens the ad's own click URL instead of navigating. In-app clicks open
 * AdsMogoWebView and register the adapter in ClickRegistry; other clicks go to an ACTION_VIEW
 * activity followed by g(adapter).
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.MobFoxBannerApiAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;

/**
 * MobFox 横幅广告的 webviewclient
 */
public final class MobFoxWebViewClient extends WebViewClient {
    /**
     * 页面加载完成后调用
     */
    @Override
    public final void onPageFinished(final WebView view, final String url) {
	super.onPageFinished(view, url);
	MobFoxBannerApiAdapter.a(this.adapter, true, MobFoxBannerApiAdapter.h(this.adapter));
    }

    private MobFoxBannerApiAdapter adapter;

    private MobFoxWebViewClient(MobFoxBannerApiAdapter adapter) {
	super();
	this.adapter = adapter;
    }

    /**
     * 点击事件
     */
    @Override
    public final boolean shouldOverrideUrlLoading(final WebView webview, final String url) {
	// Nothing happens unless b and e are non-null and the click URL is non-empty; the url argument
	// is never used.
	if (MobFoxBannerApiAdapter.b(this.adapter) != null && MobFoxBannerApiAdapter.e(this.adapter) != null
		&& !TextUtils.isEmpty(MobFoxBannerApiAdapter.e(this.adapter).getClickurl()))
	    if (MobFoxBannerApiAdapter.e(this.adapter).getClicktype().endsWith("inapp")) {
		ClickRegistry.init();
		// This client's toString is the key under which the adapter is stored in ClickRegistry.getAdapters(); the opened
		// activity receives the same key as "sendClickSingleton".
		String singletonKey = this.toString();
		try {
		    Intent intent = new Intent(MobFoxBannerApiAdapter.b(this.adapter), AdsMogoWebView.class);
		    Bundle bundle;
		    (bundle = new Bundle()).putString("link", MobFoxBannerApiAdapter.e(this.adapter).getClickurl());
		    ClickRegistry.getAdapters().put(singletonKey, this.adapter);
		    bundle.putString("sendClickSingleton", singletonKey);
		    intent.putExtras(bundle);
		    MobFoxBannerApiAdapter.b(this.adapter).startActivity(intent);
		} catch (Exception e) {
		    // Drops the entry put above, if any, before falling back to an ACTION_VIEW activity.
		    ClickRegistry.getAdapters().remove(singletonKey);
		    Intent intent;
		    (intent = new Intent()).setAction("android.intent.action.VIEW");
		    intent.setData(Uri.parse(MobFoxBannerApiAdapter.e(this.adapter).getClickurl()));
		    MobFoxBannerApiAdapter.b(this.adapter).startActivity(intent);
		    MobFoxBannerApiAdapter.g(this.adapter);
		}
	    } else {
		Intent intent;
		(intent = new Intent()).setAction("android.intent.action.VIEW");
		intent.setData(Uri.parse(MobFoxBannerApiAdapter.e(this.adapter).getClickurl()));
		MobFoxBannerApiAdapter.b(this.adapter).startActivity(intent);
		MobFoxBannerApiAdapter.g(this.adapter);
	    }
	// Returning true in every case keeps the WebView from loading any tapped URL itself.
	return true;
    }

    /**
     * The byte argument is ignored; it only selects this public constructor over the private one.
     */
    public MobFoxWebViewClient(MobFoxBannerApiAdapter adapter, byte marker) {
	this(adapter);
    }
}
