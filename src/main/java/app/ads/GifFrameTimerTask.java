/*
 * Timer task that, each time it runs, sends a message with what set to 1 to the view's handler,
 * which processes it on the handler's own thread.
 */
package app.ads;

import android.os.Message;

import com.adsmogo.ycm.android.ads.views.GifImageView;

import java.util.TimerTask;

/**
 * gif动画
 *
 */
public final class GifFrameTimerTask extends TimerTask {

	private GifImageView view;

	public GifFrameTimerTask(GifImageView view) {
		this.view = view;
	}

	public final void run() {
		Message message = new Message();
		message.what = 1;
		view.mGifMsgHandler.sendMessage(message);
	}

}
