package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter;

public final class BeiJingInterstitialWebViewClient extends WebViewClient
{
  private BeiJingMobileInterstitialApiAdapter adapter;
  
  private BeiJingInterstitialWebViewClient(BeiJingMobileInterstitialApiAdapter paramBeiJingMobileInterstitialApiAdapter)
  {
    this.adapter = paramBeiJingMobileInterstitialApiAdapter;
  }
  
  /**
   * The byte argument is ignored; it only gives this public constructor a different signature from
   * the private one.
   */
  public BeiJingInterstitialWebViewClient(BeiJingMobileInterstitialApiAdapter paramBeiJingMobileInterstitialApiAdapter, byte paramByte)
  {
    this(paramBeiJingMobileInterstitialApiAdapter);
  }
  
  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    // Runs adapter.a() unless the ad object is null or its type is 3.
    if ((BeiJingMobileInterstitialApiAdapter.c(this.adapter) != null) && (BeiJingMobileInterstitialApiAdapter.c(this.adapter).getAd_type() != 3)) {
      this.adapter.a();
    }
    // Always returns true, so the web view never loads any link itself, whatever the ad type.
    return true;
  }
}
