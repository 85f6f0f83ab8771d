/*
 * WebView client for a Baidu interstitial. It handles page finish and link taps by calling static
 * helpers on BaiDuInterstitialApiAdapter, and the Baidu object's act value decides what a tapped
 * link does.
 */
package app.ads;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.BaiDuInterstitialApiAdapter;
import com.adsmogo.model.obj.Baidu;
import com.adsmogo.util.AdsMogoUtilTool;

import java.lang.ref.WeakReference;

public final class BaiduWebViewClient extends WebViewClient {
	private BaiDuInterstitialApiAdapter adapter;
	private final Baidu baidu;

	public BaiduWebViewClient(BaiDuInterstitialApiAdapter adapter,
			Baidu baidu) {
		this.adapter = adapter;
		this.baidu = baidu;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {

		// d is called only when the ad type obtained through c equals 128; for any other type the
		// page finish just falls through to the default handling.
		if (BaiDuInterstitialApiAdapter.c(this.adapter).getAdType() == 128)
			BaiDuInterstitialApiAdapter.d(this.adapter);

		super.onPageFinished(view, url);

	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {

		// With a null baidu, or with act 0, the link is dropped. Returning true in every case
		// keeps the WebView from loading the tapped URL itself.
		if (baidu != null)
			switch (baidu.getAct()) {
			case 0:
				break;
			case 1:
				BaiDuInterstitialApiAdapter.a(this.adapter, url);

				break;
			case 2:

				// Act 2 needs a live Activity from the adapter's weak reference. If the reference
				// or its target is gone, or anything throws, a is called with false and nothing is
				// downloaded.
				try {
					WeakReference activity = BaiDuInterstitialApiAdapter.e(this.adapter).getActivityReference();
					if (activity == null){
						BaiDuInterstitialApiAdapter.a(this.adapter, false);
						return true;
					}
					Activity activity2=(Activity) activity.get();
					if(activity2==null){
						BaiDuInterstitialApiAdapter.a(this.adapter, false);
						return true;
					}
					AdsMogoUtilTool.downloadAPK(
							this.adapter.getRation().type, null, url, baidu.getAppName(),activity2);
				
					
					BaiDuInterstitialApiAdapter.f(this.adapter);
				} catch (Exception e) {
					BaiDuInterstitialApiAdapter.a(this.adapter, false);
				}

				break;
			}
		return true;
	}

}
