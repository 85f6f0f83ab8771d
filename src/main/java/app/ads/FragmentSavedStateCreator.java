/*
 * A Parcelable creator for Fragment.SavedState. It reads one from a parcel, passing null as the
 * second constructor argument, and allocates SavedState arrays of the requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class FragmentSavedStateCreator implements Parcelable.Creator {
    
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Fragment.SavedState(parcel, null);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Fragment.SavedState[size];
    }

}
