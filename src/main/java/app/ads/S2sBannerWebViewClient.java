/*
 * WebView client for a server-to-server banner. URLs that start with the adapter's formatted
 * callback URL act as signals from the page, and every other URL is handled as a click. Load
 * signals are counted until the expected number is reached; then success goes to the adapter and
 * an S2sBannerLoadThread starts for the impression URL. An error signal reports failure. When no
 * load signals are expected, onPageFinished reports success instead. For click URLs, the touch
 * point stored on the adapter decides which adapter call receives the URL.
 */
package app.ads;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.util.AdsMogoScreenCalc;
import com.adsmogo.util.L;

public final class S2sBannerWebViewClient extends android.webkit.WebViewClient {
  private AdsMogoS2sAdapter adapter;

  private S2sBannerWebViewClient(AdsMogoS2sAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * The byte parameter is ignored; it only gives this public constructor a signature distinct from
   * the private one it delegates to.
   */
  public S2sBannerWebViewClient(AdsMogoS2sAdapter adapter, byte ignore) {
    this(adapter);
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The callback URL is a format string filled with "adsmogo", "www" and "adsmogo". The signal
    // URLs are this prefix followed by "?action=load" or "?action=error".
    String adsmogoUrl = String.format(AdsMogoS2sAdapter.callbackUrl(adapter), "adsmogo", "www", "adsmogo");
    if (url.startsWith(adsmogoUrl)) {
      if (AdsMogoS2sAdapter.expectedLoads(adapter) > 0) {
        // Each "?action=load" adds one to loads. From the expectedLoads-th load on, every load reports
        // success, so with expectedLoads = 3 the third load is the first to report it.
        if (url.equals(adsmogoUrl+"?action=load")) {

          AdsMogoS2sAdapter.setLoads(adapter, AdsMogoS2sAdapter.loads(adapter) + 1);

          if (AdsMogoS2sAdapter.loads(adapter) >= AdsMogoS2sAdapter.expectedLoads(adapter)) {
            L.d("AdsMOGO SDK", "s2s succeed");
            adapter.a(true, view);
            if (AdsMogoS2sAdapter.b(adapter).getImp_url() != null)
              new S2sBannerLoadThread(adapter,
                      AdsMogoS2sAdapter.b(adapter).getImp_url()).start();
          }
        } else if (url.equals(adsmogoUrl + "?action=error")) {

          L.e("AdsMOGO SDK", "s2s img err");
          adapter.a(false, null);
        } else {
          // Any other URL under the callback prefix is only logged and then consumed by the final
          // return true.
          L.e("AdsMOGO SDK", "nonsupport url:" + url);
        }
      } else {
        // When expectedLoads is 0 or less, load and error signals are ignored here; success then
        // comes from onPageFinished.
        L.e("AdsMOGO SDK", "s2s shouldOverrideUrlLoading err:adsmogoJs<=0");
      }
    } else {

      // For data of type 1051, 2051, 1039 or 2039, non-callback URLs are consumed with true and
      // never reach the click handling below.
      if (null != AdsMogoS2sAdapter.b(adapter) && (AdsMogoS2sAdapter.b(adapter).getType() == 1051
              || AdsMogoS2sAdapter.b(adapter).getType() == 2051
              || AdsMogoS2sAdapter.b(adapter).getType() == 1039
              || AdsMogoS2sAdapter.b(adapter).getType() == 2039)) {
        return true;
      }

      if (null != AdsMogoS2sAdapter.b(adapter)
              && AdsMogoS2sAdapter.b(adapter).isCc()) {

        AdsMogoS2sAdapter.b(adapter, url);

        if (AdsMogoS2sAdapter.touchMayClick(adapter)) {
          // The default insets (32 on the sides, 10 at the top and bottom) are used when getCc()
          // is empty, equals "cc", has fewer than four comma-separated parts, or fails to parse.
          // They are converted with adapter.density below.
          int cc_left = 32;
          int cc_top = 10;
          int cc_right = 32;
          int cc_below = 10;
          try {
            if (null != AdsMogoS2sAdapter.b(adapter)
                    && !TextUtils.isEmpty(AdsMogoS2sAdapter.b(adapter).getCc())
                    && !(AdsMogoS2sAdapter.b(adapter).getCc().equals("cc"))) {
              // A value such as "20,5,20,5" sets left, top, right and below in that order; any
              // parts after the fourth are ignored.
              String[] cc_xy = AdsMogoS2sAdapter.b(adapter).getCc()
                      .split(",");
              if (cc_xy.length > 3) {
                cc_left = Integer.parseInt(cc_xy[0]);
                cc_top = Integer.parseInt(cc_xy[1]);
                cc_right = Integer.parseInt(cc_xy[2]);
                cc_below = Integer.parseInt(cc_xy[3]);
              }
            }
          } catch (Exception e) {
            cc_left = 32;
            cc_top = 10;
            cc_right = 32;
            cc_below = 10;
            L.i("AdsMOGO SDK", "get xy err:" + e);
          }

          int left = AdsMogoScreenCalc.convertToScreenPixels(cc_left,
                  adapter.density);
          int top = AdsMogoScreenCalc.convertToScreenPixels(cc_top,
                  adapter.density);
          int right = AdsMogoScreenCalc.convertToScreenPixels(cc_right,
                  adapter.density);
          int below = AdsMogoScreenCalc.convertToScreenPixels(cc_below,
                  adapter.density);

          // For example, with adapter.width 320 and right converted to 64, a touch at x 300 is
          // past 256, so it falls outside the rectangle and takes the else branch.
          L.i("AdsMOGO SDK", "ad onTouch"
            + " , touchX:" + AdsMogoS2sAdapter.touchX(adapter)
                  + ",touchY:" + AdsMogoS2sAdapter.touchY(adapter) + ",left"
                  + "：" + left + ",top:" + top + ",right:"
                  + right + ",below:" + below); // xy已换算
          // The touch counts only inside the inset rectangle from left to adapter.width minus right,
          // and from top to adapter.height minus below.
          if (AdsMogoS2sAdapter.touchX(adapter) >= left
                  && AdsMogoS2sAdapter.touchX(adapter) <= adapter.width
                  - right
                  && AdsMogoS2sAdapter.touchY(adapter) >= top
                  && AdsMogoS2sAdapter.touchY(adapter) <= adapter.height
                  - below) {
            if (null != AdsMogoS2sAdapter.overlay(adapter)
                    && AdsMogoS2sAdapter.overlay(adapter).getVisibility() == View.VISIBLE
                    && AdsMogoS2sAdapter.overlay(adapter) != null) {
              // When overlay() is visible, the stored point is reset to 0,0 and false is returned, so
              // the WebView loads the URL itself.
              AdsMogoS2sAdapter.a(adapter, 0, 0);
              return false;
            }

            // An accepted touch is recorded in the ration's cc field as "/0?cp=x,y&"; the int
            // casts drop fractions, so a touch at 150.7, 40.2 gives "/0?cp=150,40&".
            adapter.getRation().cc = "/0?cp="
                    + (int) AdsMogoS2sAdapter.touchX(adapter) + "," + (int) AdsMogoS2sAdapter.touchY(adapter)
                    + "&";


            AdsMogoS2sAdapter.c(adapter, url);

          } else {
            // A touch outside the inset rectangle passes its truncated coordinates to a(adapter,
            // x, y), and the URL is not passed to c(adapter, url).
            AdsMogoS2sAdapter.a(adapter, (int) AdsMogoS2sAdapter.touchX(adapter), (int) AdsMogoS2sAdapter.touchY(adapter));
          }

        } else {
          // If touchMayClick() is false, the click is swallowed without opening anything.
          return true;
        }
      } else {

        // When there is no data object or its isCc() is false, the URL goes straight to c(adapter,
        // url) without any touch test.
        AdsMogoS2sAdapter.c(adapter, url);

      }
    }
    // Every path that reaches this point returns true, so the WebView does not load these URLs
    // itself; only the visible-overlay case returns false.
    return true;
  }

  public final void onPageFinished(WebView view, String url) {
    // When no load signals are expected (expectedLoads <= 0), success is reported on page finish instead of
    // through "?action=load".
    if (AdsMogoS2sAdapter.expectedLoads(adapter) <= 0) {
      L.d("AdsMOGO SDK", "s2s succeed");
      adapter.a(true, view);
      if (AdsMogoS2sAdapter.b(adapter) != null && AdsMogoS2sAdapter.b(adapter).getImp_url() != null)
        new S2sBannerLoadThread(adapter,
                AdsMogoS2sAdapter.b(adapter).getImp_url()).start();
    }
  }
}
