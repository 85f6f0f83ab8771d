package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmClickListener implements DialogInterface.OnClickListener {
	private final JsResult result;

	JsConfirmClickListener(WebViewChromeClient webView, final JsResult result) {
		this.result = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
