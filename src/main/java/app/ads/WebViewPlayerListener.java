/*
 * Player callbacks for a web view that plays video. On completion or error they remove the player
 * layout, show the web view again and mark its video as no longer playing.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adsmogo.mriad.util.AdsMogoPlayerListener;
import com.adsmogo.mriad.view.AdsMogoRMWebView;

public final class WebViewPlayerListener  implements AdsMogoPlayerListener {

	public WebViewPlayerListener(AdsMogoRMWebView webView) {
		this.webView = webView;
	}
	private AdsMogoRMWebView webView;
	
	@Override
	public void onPrepared() {
		
	}

	@Override
	public void onComplete() {
		try {
			// The player layout is looked up by id 102 in the root view; any exception during
			// cleanup is printed and ignored.
			RelativeLayout mediaPlayerRelativeLayout = (RelativeLayout)webView.getRootView().findViewById(102);
			if (null != mediaPlayerRelativeLayout) {
				// Remove view
				ViewGroup parent = (ViewGroup) mediaPlayerRelativeLayout.getParent();
				parent.removeView(mediaPlayerRelativeLayout);
			}	
			
			webView.setVisibility(View.VISIBLE);
			AdsMogoRMWebView.setVideoPlaying(webView, false, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError() {
		onComplete();		
	}

}
