package app.ads;

import android.webkit.WebView;

import com.adsmogo.adapters.api.AXdXwXoApiAdapter;
import com.adsmogo.adapters.api.ApiAdapterSupport;

/**
 * Shows the ad of an AXdXwXoApiAdapter on the layout's handler: a web view with the adapter's
 * client and touch listener.
 */
public final class WebViewLoader implements Runnable {
	AXdXwXoApiAdapter adapter;
	private final String html;

	public WebViewLoader(AXdXwXoApiAdapter adapter, String html) {
		this.adapter = adapter;
		this.html = html;
	}

	@Override
	public final void run() {
		WebView view = ApiAdapterSupport.webView(adapter, new AdWebViewClient(adapter, (byte) 0));
		// The touch listener gets this loader and reaches adapter through it, which is why adapter
		// is package-visible.
		view.setOnTouchListener(new AdapterTouchListener(this));
		ApiAdapterSupport.load(view, html);
	}
}
