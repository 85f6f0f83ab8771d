/*
 * Parcelable creator that rebuilds FragmentTabHost.SavedState from a Parcel, passing null as the
 * second constructor argument, and allocates typed SavedState arrays.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentTabHost;

public final class TabHostSavedStateCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new FragmentTabHost.SavedState(parcel, null);
	}

	@Override
	public final Object[] newArray(int size) {
		return new FragmentTabHost.SavedState[size];
	}
}
