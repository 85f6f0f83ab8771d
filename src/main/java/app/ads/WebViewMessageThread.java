/*
 * Thread that sends empty message 0 through the object AdsMogoWebView.s returns, skipping it when
 * that is null.
 */
package app.ads;

import com.adsmogo.adview.AdsMogoWebView;

/**
 * 向网页视图的处理器发送消息0
 *
 */
public final class WebViewMessageThread extends Thread {
	
	private AdsMogoWebView view;

	public WebViewMessageThread(final AdsMogoWebView view) {
		super();
		this.view = view;
	}

	public final void run() {
		if (AdsMogoWebView.s(view) != null) {
			AdsMogoWebView.s(view).sendEmptyMessage(0);
		}
	}

}
