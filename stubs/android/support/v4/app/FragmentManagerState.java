/*
 * Stand-in for the support library's FragmentManagerState (android.support.v4, outside code): a
 * small working replacement with only the members the app's support pieces use.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FragmentManagerStateCreator;

/**
 * A fragment manager's saved state: its active fragments, the indexes of the added ones and its
 * back stack.
 */
public final class FragmentManagerState implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FragmentManagerState> CREATOR = new FragmentManagerStateCreator();

    public final FragmentState[] mActive;
    public final int[] mAdded;
    public final BackStackState[] mBackStack;

    public FragmentManagerState(FragmentState[] active, int[] added, BackStackState[] backStack) {
        mActive = active;
        mAdded = added;
        mBackStack = backStack;
    }

    public FragmentManagerState(Parcel in) {
        mActive = in.createTypedArray(FragmentState.CREATOR);
        mAdded = in.createIntArray();
        mBackStack = in.createTypedArray(BackStackState.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(mActive, flags);
        dest.writeIntArray(mAdded);
        dest.writeTypedArray(mBackStack, flags);
    }
}
