/*
 * Parcelable creator that rebuilds FragmentState objects from a Parcel and allocates typed
 * FragmentState arrays.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentState;

public final class FragmentStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FragmentState(parcel);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentState[size];
	}
}
