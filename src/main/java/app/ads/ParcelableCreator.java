package app.ads;

import android.os.Parcelable;

/**
 * A creator that is given the class loader; newCreator makes the platform's creator from it.
 */
public interface ParcelableCreator<T> extends ParcelCreatorFn<T> {

    /**
     * The returned Parcelable.Creator is a ParcelCreatorAdapter that wraps the given function.
     */
    public static <T> Parcelable.Creator<T> newCreator(ParcelCreatorFn<T> creator) {
        return new ParcelCreatorAdapter<T>(creator);
    }
}
