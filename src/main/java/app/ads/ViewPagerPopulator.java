package app.ads;

import android.support.v4.view.ViewPager;

/**
 * Runnable that re-populates the given view pager.
 */
public final class ViewPagerPopulator implements Runnable {
    final ViewPager pager;

    public ViewPagerPopulator(ViewPager viewPager) {
		this.pager = viewPager;
	}

    @Override
    public final void run() {
    	// The static call runs first, so populate receives the mCurItem field as it stands after that
    	// call.
    	ViewPager.endScroll(pager);
        pager.populate(pager.mCurItem);
    }
}
