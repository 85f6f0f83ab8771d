/*
 * Touch listener for an ad web view. While p(webView).isPlaying() is true, it looks up the adapter
 * keyed by y(webView) in the interstitial registry. If that adapter's onInterstitialVideoSendClick
 * returns true, it calls c(webView, true). The touch is never consumed.
 */
package app.ads;

import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.interstitial.InterstitialAdapterRegistry;

import java.util.HashMap;

public final class VideoTouchListener implements View.OnTouchListener
{
  private AdsMogoWebView webView;
  
  public VideoTouchListener(AdsMogoWebView paramAdsMogoWebView)
  {
    this.webView = paramAdsMogoWebView;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (AdsMogoWebView.p(this.webView).isPlaying())
    {
      // init() runs before getAdapters() is read, so the map lookup comes after that call.
      InterstitialAdapterRegistry.init();
      HashMap<String, AdsMogoAdapter> hashMap = InterstitialAdapterRegistry.getAdapters();
      // A null map, a missing key or a null stored value each ends quietly, with nothing sent.
      if ((hashMap != null) && (hashMap.containsKey(AdsMogoWebView.y(this.webView))))
      {
        AdsMogoAdapter adapter = hashMap.get(AdsMogoWebView.y(this.webView));
        if ((adapter != null) && (adapter.onInterstitialVideoSendClick())) {
          AdsMogoWebView.c(this.webView, true);
        }
      }
    }
    return false;
  }
}
