/*
 * Confirms the held JsResult when the dialog button is pressed, which releases the page's waiting
 * JavaScript alert.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	private final JsResult result;

	JsConfirmListener(AdsWebChromeClient adsWebChromeClient, JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
