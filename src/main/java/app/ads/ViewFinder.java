/*
 * Single-method lookup of a View by its integer id.
 */
package app.ads;

import android.view.View;

public interface ViewFinder {
    public abstract View findViewById(int viewid);
}
