/*
 * Handler that passes each message's what code, as a string, to loadRecord on the object
 * AdsMogoWebView.c returns, and drops the message while that object is null.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.adview.AdsMogoWebView;

final class RecordHandler extends Handler {

	private WebJsBridgeListener owner;

	RecordHandler(WebJsBridgeListener owner) {
		this.owner = owner;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (AdsMogoWebView.c(this.owner.view) != null) {
			AdsMogoWebView.c(this.owner.view).loadRecord(
					String.valueOf(msg.what));
		}
	}

}
