/*
 * Stand-in for the support library's BackStackState (android.support.v4, outside code): a small
 * working replacement with only the members the app's support pieces use.
 */
package android.support.v4.app;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.BackStackStateCreator;

/**
 * A saved back-stack entry: its name, index and recorded operations.
 */
public final class BackStackState implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<BackStackState> CREATOR = new BackStackStateCreator();

    public final String mName;
    public final int mIndex;
    public final int[] mOps;

    public BackStackState(String name, int index, int[] ops) {
        mName = name;
        mIndex = index;
        mOps = ops;
    }

    public BackStackState(Parcel in) {
        mName = in.readString();
        mIndex = in.readInt();
        mOps = in.createIntArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeInt(mIndex);
        dest.writeIntArray(mOps);
    }
}
