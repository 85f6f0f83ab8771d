package app.ads;

import android.view.ViewGroup;

import com.adsmogo.adview.AdsMogoLayout;

import java.util.TimerTask;

// Resets the layout and posts a RemoveViewTask on its handler
public final class LayoutRefreshTask extends TimerTask {

	private final ViewGroup group;
	private AdsMogoLayout layout;
	
	public LayoutRefreshTask(AdsMogoLayout layout, ViewGroup group) {
		this.layout = layout;
		this.group = group;
	}

	@Override
	public final void run() {
		AdsMogoLayout.f(layout);
		// TimerTask runs on the Timer's thread, so RemoveViewTask is posted to the layout's
		// handler to run there.
		layout.handler.post(new RemoveViewTask(layout, group));
	}
}
