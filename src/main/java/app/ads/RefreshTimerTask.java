package app.ads;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    private LayoutAnimationListener holder;

    RefreshTimerTask(LayoutAnimationListener listener) {
        this.holder = listener;
    }

    /**
     * TimerTask runs on the timer thread, so the view removal is posted to the layout's handler.
     */
    public void run() {
        holder.layout.handler.post(new RemoveViewTask(holder.layout, holder.group));
    }
}
