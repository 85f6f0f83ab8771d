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
    	// The static call runs first, so ___9 receives the ___3 field as it stands after that
    	// call.
    	ViewPager.___3(pager);
        pager.___9(pager.___3);
    }
}
