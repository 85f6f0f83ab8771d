/*
 * Stand-in for the support library's FragmentState (android.support.v4, outside code): a small
 * working replacement with only the members the app's support pieces use.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.ads.FragmentStateCreator;

/**
 * A saved fragment: its class, index and saved state.
 */
public final class FragmentState implements Parcelable {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<FragmentState> CREATOR = new FragmentStateCreator();

    public final String mClassName;
    public final int mIndex;
    public final Bundle mSavedFragmentState;

    public FragmentState(String className, int index, Bundle savedFragmentState) {
        mClassName = className;
        mIndex = index;
        mSavedFragmentState = savedFragmentState;
    }

    public FragmentState(Parcel in) {
        mClassName = in.readString();
        mIndex = in.readInt();
        mSavedFragmentState = in.readBundle(getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mClassName);
        dest.writeInt(mIndex);
        dest.writeBundle(mSavedFragmentState);
    }
}
