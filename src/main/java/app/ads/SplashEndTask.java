/*
 * Timer task that, each time it fires, sends a new Message with what set to 5 through the
 * SplashAdView's e.
 */
package app.ads;

import android.os.Message;

import com.adsmogo.adview.SplashAdView;

import java.util.TimerTask;

public final class SplashEndTask extends TimerTask {
	
	private SplashAdView adView;

	public SplashEndTask(SplashAdView adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 5;
		adView.e.sendMessage(message);
	}

}
