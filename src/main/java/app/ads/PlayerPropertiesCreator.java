/*
 * A Parcelable creator that rebuilds AdsMogoController.PlayerProperties from a parcel and
 * allocates arrays of them of the requested size.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlayerPropertiesCreator implements Parcelable.Creator {
    public PlayerPropertiesCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new com.adsmogo.mriad.controller.AdsMogoController.PlayerProperties(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new com.adsmogo.mriad.controller.AdsMogoController.PlayerProperties[size];
    }
}
