/*
 * Thread that fills the adapter's click-point URL format with 322, the app id, the ration's type
 * and nid, and the click coordinates as "x,y". It sends a GET through AdsMogoNetWorkHelper and
 * logs the URL with the returned status code; getStatusCodeByGetType is called while the log
 * message is built, so the request is sent as part of that line.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

/**
 *
 * Thread for tracking the click event of advertisement.
 */
public final class S2sClickPointThread extends Thread {

  private AdsMogoS2sAdapter adapter;
  private final int clickX;
  private final int clickY;

  public S2sClickPointThread(AdsMogoS2sAdapter adapter, int x, int y) {
    this.adapter = adapter;
    this.clickX = x;
    this.clickY = y;
  }

  public final void run() {
    String clickurl = String.format(AdsMogoS2sAdapter.clickPointUrl(adapter), 322,
            AdsMogoS2sAdapter.e(adapter).getAppid(), adapter.getRation().type, adapter.getRation().nid,
            clickX + "," + clickY);
    L.i("AdsMOGO SDK", "tow Click url:" + clickurl
            + ",StatusCode:"
            + new AdsMogoNetWorkHelper().getStatusCodeByGetType(clickurl));
  }
}
