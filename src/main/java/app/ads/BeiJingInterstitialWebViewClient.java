/*
 * WebView client for an interstitial ad page that passes page-finished events to the platform
 * default and intercepts every link the page opens. The adapter's a() runs only when c(adapter) is
 * non-null and its ad type is not 3.
 */
package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter;

public final class BeiJingInterstitialWebViewClient extends WebViewClient
{
  private BeiJingMobileInterstitialApiAdapter adapter;
  
  private BeiJingInterstitialWebViewClient(BeiJingMobileInterstitialApiAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  public BeiJingInterstitialWebViewClient(BeiJingMobileInterstitialApiAdapter adapter, byte ignored)
  {
    this(adapter);
  }
  
  @Override
  public final void onPageFinished(WebView view, String url)
  {
    super.onPageFinished(view, url);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if ((BeiJingMobileInterstitialApiAdapter.c(this.adapter) != null) && (BeiJingMobileInterstitialApiAdapter.c(this.adapter).getAd_type() != 3)) {
      this.adapter.a();
    }
    // Returning true stops the WebView from loading the URL itself, whichever branch ran above.
    return true;
  }
}
