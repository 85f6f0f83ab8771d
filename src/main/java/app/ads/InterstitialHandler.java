/*
 * Handler bound to a PublicCustomInterstitialAdapter. Every message, whatever its what or
 * contents, leads to a call of the adapter's f on the handler's looper thread.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

public final class InterstitialHandler extends Handler {
	
	private PublicCustomInterstitialAdapter adapter;
	
	public InterstitialHandler(PublicCustomInterstitialAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		adapter.f();
	}
	
}
