/*
 * Abstract base that gives subclasses a public DataSetObservable for notifying observers, and
 * requires isEmpty and getCount.
 */
package app.ads;

import android.database.DataSetObservable;

public abstract class ObservableAdapter {

    public DataSetObservable dataSetObservable = new DataSetObservable();

    public abstract boolean isEmpty();

    public abstract int getCount();
}
