package app.ads;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
    private LayoutAnimationListener holder;

    RefreshTimerTask(LayoutAnimationListener listener) {
        this.holder = listener;
    }

    /**
     * The task runs on the layout's scheduler thread, so the view removal is posted to the layout's
     * handler.
     */
    public void run() {
        holder.layout.handler.post(new RemoveViewTask(holder.layout, holder.group));
    }
}
