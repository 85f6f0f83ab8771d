/*
 * Checks the support pager's page bookkeeping with a resizable adapter, the Loader's rules for
 * removing its listener, and the sparse array's sizing helpers.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pager pages and their adapter, loader bookkeeping, sparse array sizing. */
@RunWith(RobolectricTestRunner.class)
public class PagerAndLoaderTest {

	/**
	 * Adapter whose page count a test can change and then announce through dataSetObservable.
	 */
	static class Pages extends ObservableAdapter {
		int count;

		Pages(int count) {
			this.count = count;
		}

		@Override
		public boolean isEmpty() {
			return count == 0;
		}

		@Override
		public int getCount() {
			return count;
		}
	}

	/**
	 * mItems holds the pages the pager currently keeps, in the order it stores them.
	 */
	private static List<Integer> positions(ViewPager pager) {
		List<Integer> list = new ArrayList<>();
		for (ViewPager.ItemInfo item : pager.mItems)
			list.add(item.position);
		return list;
	}

	@Test
	public void settledPagerKeepsOrderedNeighbours() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		activity.setContentView(pager);
		Pages pages = new Pages(5);
		pager.setAdapter(pages);
		pager.setCurrentItem(3);
		// setCurrentItem scrolls smoothly, so the pager settles until the looper runs its scroll.
		assertEquals(ViewPager.SCROLL_STATE_SETTLING, pager.mScrollState);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ViewPager.SCROLL_STATE_IDLE, pager.mScrollState);
		// At page 3 of 5 the pager keeps 2, 3 and 4, in ascending order.
		assertEquals(List.of(2, 3, 4), positions(pager));

		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(0, 1, 2), positions(pager));

		// After shrinking to one page, notifyChanged alone drops every page but 0, with no looper
		// run.
		pages.count = 1;
		pages.dataSetObservable.notifyChanged();
		assertEquals(List.of(0), positions(pager));
	}

	@Test
	public void loaderUnregistersOnlyItsListener() {
		// Unregistering with no listener set throws IllegalStateException; unregistering a
		// different listener throws IllegalArgumentException. Only the set listener clears it.
		Loader<String> loader = new Loader<>();
		loader.id = 3;
		LoaderSupport.Listener<String> mine = new LoaderSupport.Listener<String>() {
		};
		try {
			loader.unregisterListener(mine);
			throw new AssertionError("no exception");
		} catch (IllegalStateException expected) {
		}
		loader.listener = mine;
		try {
			loader.unregisterListener(new LoaderSupport.Listener<String>() {
			});
			throw new AssertionError("no exception");
		} catch (IllegalArgumentException expected) {
		}
		loader.unregisterListener(mine);
		assertNull(loader.listener);
		// toString gives a hex identity plus the id.
		assertTrue(loader.toString(), loader.toString().matches("Loader\\{[0-9a-f]+ id=3\\}"));
	}

	@Test
	public void sparseArraySizesSlotsForItsWords() {
		// Fixed expected sizes: 40 ints give 52 slots, 10 objects give 13.
		assertEquals(52, CompactSparseArray.idealIntArraySize(40));
		assertEquals(13, CompactSparseArray.idealObjectArraySize(10));
		assertEquals(0, new CompactSparseArray<String>().size());
	}
}
