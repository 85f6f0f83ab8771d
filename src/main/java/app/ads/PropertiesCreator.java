/*
 * Parcelable creator that rebuilds AdsMogoController.Properties from a Parcel and allocates typed
 * arrays of them, so Properties can be read back from parcels.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.adsmogo.mriad.controller.AdsMogoController;

public final class PropertiesCreator
        implements Parcelable.Creator
{
    public Object createFromParcel(Parcel paramParcel)
    {
        return new AdsMogoController.Properties(paramParcel);
    }

    public Object[] newArray(int paramInt)
    {
        return new AdsMogoController.Properties[paramInt];
    }
}
