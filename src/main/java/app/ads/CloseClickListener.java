/*
 * View click listener that closes the ad through the handler's mraidInterface, whichever view was
 * clicked.
 */
package app.ads;

import android.view.View;

import com.adsmogo.ycm.android.ads.views.AdMessageHandler;

public final class CloseClickListener implements View.OnClickListener {
	private AdMessageHandler handler;

	public CloseClickListener(AdMessageHandler msgHandler) {
		this.handler = msgHandler;
	}

	public final void onClick(View view) {
		this.handler.mraidInterface.close();
	}
}
