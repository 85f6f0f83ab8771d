/*
 * Round-trips saved-state objects through a Parcel and checks that their CREATOR rebuilds every
 * written field.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.BackStackState;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManagerState;
import android.support.v4.app.FragmentState;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved states come back from a parcel through their creators. */
@RunWith(RobolectricTestRunner.class)
public class StateParcelTest {

	/**
	 * Writing leaves the parcel positioned at its end, so it is rewound to 0 before the creator
	 * reads. recycle returns the parcel to its pool once the copy is built.
	 */
	private static <T extends Parcelable> T reparcel(T state, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		parcel.recycle();
		return copy;
	}

	@Test
	public void fragmentManagerStateComesBack() {
		Bundle saved = new Bundle();
		saved.putString("title", "songs");
		// One active fragment with a saved bundle, added list [0], and one back-stack entry whose
		// ops are [1, 2].
		FragmentManagerState state = new FragmentManagerState(
				new FragmentState[] { new FragmentState("app.Songs", 0, saved) }, new int[] { 0 },
				new BackStackState[] { new BackStackState("open", 3, new int[] { 1, 2 }) });
		FragmentManagerState copy = reparcel(state, FragmentManagerState.CREATOR);
		assertEquals("app.Songs", copy.mActive[0].mClassName);
		assertEquals("songs", copy.mActive[0].mSavedFragmentState.getString("title"));
		assertArrayEquals(new int[] { 0 }, copy.mAdded);
		assertEquals("open", copy.mBackStack[0].mName);
		assertArrayEquals(new int[] { 1, 2 }, copy.mBackStack[0].mOps);
		// newArray only allocates, so its slots stay null.
		assertNull(FragmentState.CREATOR.newArray(2)[1]);

		Fragment.SavedState fragmentState = reparcel(new Fragment.SavedState(saved), Fragment.SavedState.CREATOR);
		assertEquals("songs", fragmentState.mState.getString("title"));
	}

	@Test
	public void viewStatesComeBack() {
		ViewPager.SavedState pager = new ViewPager.SavedState(View.BaseSavedState.EMPTY_STATE);
		pager.position = 4;
		// Being a ClassLoaderCreator lets the pager state read its superstate with a given class
		// loader.
		assertTrue(ViewPager.SavedState.CREATOR instanceof Parcelable.ClassLoaderCreator);
		assertEquals(4, reparcel(pager, ViewPager.SavedState.CREATOR).position);
		assertEquals(3, ViewPager.SavedState.CREATOR.newArray(3).length);

		// Tab host state carries only the current tab's tag.
		FragmentTabHost.SavedState tabs = new FragmentTabHost.SavedState(View.BaseSavedState.EMPTY_STATE);
		tabs.curTab = "stories";
		assertEquals("stories", reparcel(tabs, FragmentTabHost.SavedState.CREATOR).curTab);
	}
}
