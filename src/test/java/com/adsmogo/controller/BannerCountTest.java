/*
 * Checks the count requests that two banners on the same appid send to the request server. These
 * are one exmet impression each, at least two req reports, and a single audience request between
 * them. It then sets one shown adapter's cc to "/1?" and sends a click, which is awaited at
 * /clk/1? followed by the same query.
 */
package com.adsmogo.controller;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.adsmogo.Await;
import com.adsmogo.adapters.FakeAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.hkst.babaxiong.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerCountTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
		FakeAdapter.register();
	}

	@Test
	public void impressionsClicksAndTheAudienceReachTheCountServer() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout first = new AdsMogoLayout(activity, "banner_count");
		AdsMogoLayout second = new AdsMogoLayout(activity, "banner_count");
		Await.until(() -> FakeAdapter.made.stream().filter(a -> a.view != null && "c1".equals(a.getRation().nid)).count() >= 2);
		String q = "appid=banner_count&nid=c1&type=9001&adtype=2";
		// Both banners show c1, so exactly two impressions with this query are expected.
		Await.until(() -> Await.requests("/exmet?" + q) == 2 && Await.requests("/req?pkg=") >= 2);
		assertEquals(1, Await.requests("/audience?appid=banner_count&adtype=2"));
		FakeAdapter shown = FakeAdapter.made.stream().filter(a -> a.view != null && "c1".equals(a.getRation().nid))
				.findFirst().get();
		shown.getRation().cc = "/1?";
		shown.sendClickCount();
		Await.until(() -> Await.requests("/clk/1?" + q) == 1);
		// Exactly two req requests also carry nt=/c1/9001 in encoded form, matching the two
		// banners.
		assertEquals(2, StandIn.requests("/req?pkg=", "nt=%2Fc1%2F9001").size());
		first.clearThread();
		second.clearThread();
	}
}
