/*
 * Finds views by id inside a fragment's root view. While the fragment's mView is null, every
 * lookup throws IllegalStateException.
 */
package app.ads;

import android.support.v4.app.Fragment;
import android.view.View;

public final class FragmentViewFinder implements ViewFinder {

    final Fragment fragment;

    public FragmentViewFinder(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View findViewById(int id) {
        if (fragment.mView != null) {
            return fragment.mView.findViewById(id);
        } else {
            throw new IllegalStateException("Fragment does not have a view");
        }
    }
}
