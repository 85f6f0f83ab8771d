/*
 * Runs two message codes posted to a FragmentActivity's handler. Code 1 finishes stopping an
 * activity that is already flagged as stopped. Code 2 moves the activity's fragments to state 5
 * and then runs their queued actions. Any other code goes to the base Handler.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

public final class ActivityHandler extends Handler {

    final FragmentActivity activity;

    public ActivityHandler(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // Finish stopping once the activity is stopped.
                if (this.activity.mStopped) {
                    FragmentActivity stopped = this.activity;
                    // The mReallyStopped check turns a repeated code-1 message into a no-op, and
                    // removing queued code-1 messages drops duplicates before onReallyStop runs.
                    if(!stopped.mReallyStopped) {
                        stopped.mReallyStopped = true;
                        stopped.mRetaining = false;
                        stopped.mHandler.removeMessages(1);

                        stopped.onReallyStop();
                    }
                }

                return;
            case 2:
                // Resume the fragments and run pending transactions.
                FragmentManagerImpl fragments = this.activity.mFragments;
                fragments.pending = false;
                fragments.moveToState(5, 0, 0, false);
                this.activity.mFragments.execPendingActions();
                return;
            default:
                super.handleMessage(message);
        }
    }
}
