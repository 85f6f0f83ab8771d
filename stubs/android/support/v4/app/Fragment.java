/*
 * Stand-in for the support library's Fragment (android.support.v4, outside code): a small working
 * replacement with only the members the app's support pieces use.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.animation.Animation;

import app.ads.FragmentSavedStateCreator;

/**
 * A piece of an activity's screen, moved through its states by app.ads.FragmentManagerImpl.
 */
public class Fragment {
    public int mState;
    public View mView;
    /** The view still playing its exit animation, or null. */
    public View mAnimatingAway;
    /** The state the fragment goes to when its exit animation ends. */
    public int mStateAfterAnimating;

    /**
     * The animation for the fragment's view on entering or leaving; null for none.
     */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /**
     * A fragment's saved instance state.
     */
    public static class SavedState implements Parcelable {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = new FragmentSavedStateCreator();

        public final Bundle mState;

        public SavedState(Bundle state) {
            mState = state;
        }

        public SavedState(Parcel in, ClassLoader loader) {
            mState = in.readBundle(loader);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeBundle(mState);
        }
    }
}
