/*
 * Creator callback whose loader may be null, wrapped by ParcelCreatorAdapter into a platform
 * creator.
 */
package app.ads;

import android.os.Parcel;

public interface ParcelCreatorFn<T>
{
	T createFromParcel(Parcel parcel, ClassLoader loader);

	T[] newArray(int size);
}
