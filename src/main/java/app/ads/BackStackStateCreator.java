/*
 * A Parcelable creator that rebuilds BackStackState objects from a parcel and allocates typed
 * BackStackState arrays of the requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;

public final class BackStackStateCreator implements Parcelable.Creator {
    public BackStackStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BackStackState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BackStackState[size];
    }

}
