package app.ads;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManagerState;

/**
 * Rebuilds a FragmentManagerState from a Parcel and makes arrays of the requested size. The
 * returned arrays are typed FragmentManagerState[], so they can be cast to that type.
 */
public final class FragmentManagerStateCreator implements Parcelable.Creator {

	    @Override
	    public final Object createFromParcel(Parcel in) {
	        return new FragmentManagerState(in);
	       }

		    @Override
		    public final Object[] newArray(int size) {
		    return new FragmentManagerState[size];
		       }
		
	}
