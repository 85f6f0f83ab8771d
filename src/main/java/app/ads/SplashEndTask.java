package app.ads;

import android.os.Message;

import com.adsmogo.adview.al;

import java.util.TimerTask;

public final class SplashEndTask extends TimerTask {
	
	private al adView;

	public SplashEndTask(al adView) {
		this.adView = adView;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 5;
		adView.e.sendMessage(message);
	}

}
