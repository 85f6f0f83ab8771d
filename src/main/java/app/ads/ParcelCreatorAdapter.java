/*
 * Adapts a ParcelCreatorFn to the platform's class-loader-aware Parcelable creator, so one
 * function serves both createFromParcel variants.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelCreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T>
{
    private final ParcelCreatorFn<T> creator;
    
    public ParcelCreatorAdapter(final ParcelCreatorFn<T> creator)
    {
        this.creator = creator;
    }

    public T createFromParcel(final Parcel source)
    {
        // The loader-less variant passes null, so the wrapped function must accept a null loader.
        return creator.createFromParcel(source, null);
    }

    public T createFromParcel(final Parcel source, final ClassLoader loader)
    {
        return creator.createFromParcel(source, loader);
    }

    public T[] newArray(final int size)
    {
        return creator.newArray(size);
    }
}
