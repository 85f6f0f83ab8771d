/*
 * Rebuilds ViewPager.SavedState from a parcel using the given class loader, and creates typed
 * arrays of it.
 */
package app.ads;

import android.os.Parcel;
import android.support.v4.view.ViewPager;

public final class SavedStateCreator implements ParcelableCreator {
	public final Object createFromParcel(Parcel source, ClassLoader loader) {
		return new ViewPager.SavedState(source, loader);
	}

	public final Object[] newArray(int size) {
		return new ViewPager.SavedState[size];
	}
}
