/*
 * Dialog click listener that confirms the held JsResult whatever button index is pressed.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsResultListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	JsResultListener(WebViewChromeClient client, final JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
