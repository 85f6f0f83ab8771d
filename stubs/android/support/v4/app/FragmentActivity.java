/*
 * Stand-in for the support library's FragmentActivity (android.support.v4, outside code): a small
 * working replacement with only the members the app's support pieces use.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import app.ads.ActivityHandler;
import app.ads.FragmentManagerImpl;

/**
 * An activity that hosts fragments. Stopping sends message 1, which finishes the stop
 * (onReallyStop) unless the activity starts again first; resuming sends message 2, which resumes
 * the fragments and runs their pending work.
 */
public class FragmentActivity extends Activity {
    public final Handler mHandler = new ActivityHandler(this);
    public final FragmentManagerImpl mFragments = new FragmentManagerImpl();
    public boolean mStopped;
    public boolean mReallyStopped;
    public boolean mRetaining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.moveToState(FragmentManagerImpl.CREATED, 0, 0, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStopped = false;
        mReallyStopped = false;
        mHandler.removeMessages(1);
        mFragments.moveToState(FragmentManagerImpl.STARTED, 0, 0, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHandler.sendEmptyMessage(2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mStopped = true;
        mFragments.pending = true;
        mHandler.sendEmptyMessage(1);
        mFragments.moveToState(FragmentManagerImpl.STOPPED, 0, 0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragments.moveToState(FragmentManagerImpl.INITIALIZING, 0, 0, false);
    }

    /**
     * The stop is final: the fragments go back to the created-activity state.
     */
    public void onReallyStop() {
        mFragments.moveToState(FragmentManagerImpl.ACTIVITY_CREATED, 0, 0, false);
    }
}
