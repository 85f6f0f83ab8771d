/*
 * Sends one click-position report from its own thread, because the GET blocks.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

public final class PublicCustomClickPointThread extends Thread {
	private PublicCustomAdapter adapter;
	private final int clickX;
	private final int clickY;

	public PublicCustomClickPointThread(PublicCustomAdapter adapter, int x, int y) {
		this.adapter = adapter;
		this.clickX = x;
		this.clickY = y;
	}

	@Override
	public final void run() {
		// Fills the clickPointUrl template with 322, the app id, the ration type, a.cid and the
		// point as "x,y"; for example, x 120 and y 45 give "120,45".
		String url = String.format(PublicCustomAdapter.clickPointUrl(adapter), 322,
				PublicCustomAdapter.a(adapter).getAppid(), adapter.getRation().type, adapter.a.cid,
				clickX + "," + clickY);
		// Performs the GET and logs the URL together with the returned status code.
		L.i("AdsMOGO SDK", "tow Click url:" + url +",StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
	}
}
