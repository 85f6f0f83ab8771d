/*
 * Stand-in for the support library's FragmentTabHost (android.support.v4, outside code): a small
 * working replacement with only the members the app's support pieces use.
 */
package android.support.v4.app;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import app.ads.TabHostSavedStateCreator;

/**
 * A TabHost that keeps its current tab across a saved and restored state.
 */
public class FragmentTabHost extends TabHost {

    public FragmentTabHost(Context context) {
        super(context);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.curTab = getCurrentTabTag();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setCurrentTabByTag(saved.curTab);
    }

    public static class SavedState extends View.BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = new TabHostSavedStateCreator();

        public String curTab;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            curTab = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(curTab);
        }
    }
}
