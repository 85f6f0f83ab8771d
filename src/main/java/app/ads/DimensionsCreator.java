/*
 * Parcelable creator that rebuilds AdsMogoController.Dimensions from a parcel, and allocates
 * Dimensions arrays of the requested size when unparceling.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.adsmogo.mriad.controller.AdsMogoController;

public final class DimensionsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new AdsMogoController.Dimensions(parcel);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new AdsMogoController.Dimensions[size];
    }
}
