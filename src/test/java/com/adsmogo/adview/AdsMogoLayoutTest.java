/*
 * Checks that an AdsMogoLayout fetches its config from the request server and places the ad view
 * produced by FakeAdapter, which is registered once for the class. adOf treats the first child
 * that has a tag as the ad, and the tests compare that tag with the ration nid. Every test clears
 * the layout's thread at its end.
 */
package com.adsmogo.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.adsmogo.adapters.FakeAdapter;
import com.adsmogo.Await;
import com.hkst.babaxiong.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoLayoutTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
		FakeAdapter.register();
	}

	/**
	 * Returns null while no ad has been added; children without a tag are skipped.
	 */
	private static View adOf(AdsMogoLayout layout) {
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i).getTag() != null)
				return layout.getChildAt(i);
		return null;
	}

	@Test
	public void startFetchesConfigThenShowsTheFirstAd() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "banner_test");
		Await.until(() -> adOf(layout) != null);
		// The two-argument constructor gives ad type 2, which appears both in the config center
		// and in the adtype of the config request.
		assertEquals("banner_test", layout.configCenter.getAppid());
		assertEquals(2, layout.configCenter.getAdType());
		assertNotNull("close image", layout.b);
		// Exactly one config request must have been made for this appid and type.
		assertEquals(1, StandIn.requests("/config?appid=banner_test&adtype=2").size());
		assertEquals("n1", adOf(layout).getTag());
		layout.clearThread();
	}

	@Test
	public void aTypeWithoutAdapterFailsOverToTheNextRation() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "banner_failover");
		Await.until(() -> adOf(layout) != null);
		// The ration ahead of n3 in this config has a type with no adapter, so the tag shown must
		// come from a later ration.
		assertEquals("n3", adOf(layout).getTag());
		layout.clearThread();
	}

	@Test
	public void disabledBannerShowsNothing() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "banner_test");
		layout.setADEnable(false);
		// Waits until config data has loaded, so an enabled layout would have had its chance to
		// show an ad. It then sleeps and drains the main looper, so any posted show would have run
		// before asserting that nothing appeared.
		Await.until(() -> layout.configCenter != null && layout.configCenter.adsMogoConfigDataList.a() > 0);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(adOf(layout));
		layout.clearThread();
	}
}
