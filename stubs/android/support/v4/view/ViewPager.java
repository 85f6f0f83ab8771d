/*
 * Stand-in for the support library's ViewPager (android.support.v4, outside code): a small working
 * replacement with only the members the app's support pieces use. It keeps the current page, the
 * scroll state and the pages around the current one; it draws no pages.
 */
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import app.ads.ObservableAdapter;
import app.ads.PagePositionComparator;
import app.ads.ParcelableCreator;
import app.ads.SavedStateCreator;
import app.ads.ViewPagerPopulator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ViewPager extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_SETTLING = 2;
    @SuppressWarnings("rawtypes")
    private static final Comparator COMPARATOR = new PagePositionComparator();

    /** The current page. */
    public int mCurItem;
    public int mScrollState = SCROLL_STATE_IDLE;
    /** The pages kept around the current one, ordered by position. */
    public final ArrayList<ItemInfo> mItems = new ArrayList<ItemInfo>();
    private ObservableAdapter mAdapter;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pages come from the adapter; the pager follows its changes.
     */
    public void setAdapter(ObservableAdapter adapter) {
        mAdapter = adapter;
        mItems.clear();
        adapter.dataSetObservable.registerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populate(mCurItem);
            }
        });
        populate(mCurItem);
    }

    /**
     * Settles on the page; when it is reached, the pager goes idle and fills the pages around it.
     */
    public void setCurrentItem(int item) {
        mCurItem = item;
        mScrollState = SCROLL_STATE_SETTLING;
        post(new ViewPagerPopulator(this));
    }

    /**
     * Ends the scroll: the pager is idle.
     */
    public static void endScroll(ViewPager pager) {
        pager.mScrollState = SCROLL_STATE_IDLE;
    }

    /**
     * Keeps the adapter's pages next to the position, adds the missing ones and orders them.
     */
    @SuppressWarnings("unchecked")
    public void populate(int position) {
        int count = mAdapter != null ? mAdapter.getCount() : 0;
        int first = Math.max(0, position - 1);
        int last = Math.min(count - 1, position + 1);
        for (int i = mItems.size() - 1; i >= 0; i--) {
            int p = mItems.get(i).position;
            if (p < first || p > last) {
                mItems.remove(i);
            }
        }
        for (int p = first; p <= last; p++) {
            boolean kept = false;
            for (ItemInfo item : mItems) {
                kept |= item.position == p;
            }
            if (!kept) {
                ItemInfo item = new ItemInfo();
                item.position = p;
                mItems.add(item);
            }
        }
        Collections.sort(mItems, COMPARATOR);
    }

    /**
     * Empty: this stub places no children, while the support ViewPager lays out its pages side by
     * side.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = mCurItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        mCurItem = saved.position;
        populate(mCurItem);
    }

    public static class ItemInfo {
        public int position;
    }

    public static class SavedState extends View.BaseSavedState {
        @SuppressWarnings("unchecked")
        public static final Parcelable.Creator<SavedState> CREATOR = ParcelableCreator.newCreator(new SavedStateCreator());

        public int position;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
        }
    }
}
