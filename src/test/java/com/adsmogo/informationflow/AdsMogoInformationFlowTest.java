/*
 * Tests the two steps of AdsMogoInformationFlow. requestAdList fetches a list of items and
 * requestAd fills one item with an ad; reportShow then sends the show and audience reports.
 * Listener callbacks put a marker string, or the ad itself, into a blocking queue. This lets the
 * test wait for each answer in turn.
 */
package com.adsmogo.informationflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hkst.babaxiong.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoInformationFlowTest {
	/**
	 * A blocking queue because callbacks may arrive on other threads. next() waits up to 10
	 * seconds and returns null on timeout, which then fails the equality check.
	 */
	private final LinkedBlockingQueue<Object> heard = new LinkedBlockingQueue<Object>();
	private AdsMogoInformationFlow flow;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		flow = new AdsMogoInformationFlow(activity, "flowapp", new AdsMogoInformationFlowListener() {
			public void onSuccess() {
				heard.add("list");
			}

			public void onError() {
				heard.add("list error");
			}

			public void onADSuccess(InformationFlow ad) {
				heard.add(ad);
			}

			public void onADError() {
				heard.add("ad error");
			}
		});
	}

	private Object next() throws InterruptedException {
		return heard.poll(10, TimeUnit.SECONDS);
	}

	@Test
	public void listThenAdThenShowReport() throws Exception {
		flow.requestAdList("news", 1, 640, 100, 5, false);
		assertEquals("list", next());
		assertEquals(2, flow.getInformationFlowList().size());
		// Asks for the ad of the second of the two list items; once the ad arrives, that item is
		// marked as having its ad.
		flow.requestAd(1);
		InformationFlow ad = (InformationFlow) next();
		assertEquals("Building blocks", ad.getTitle());
		assertTrue(flow.getInformationFlowList().get(1).isIsgetAd());
		assertEquals(2, ad.getAd_count());
		flow.reportShow(ad);
		// Polls for up to 10 seconds, because the two show requests and the audience request
		// arrive asynchronously after reportShow returns.
		long end = System.currentTimeMillis() + 10000;
		while ((StandIn.requests("/adshow/315/flowapp/if102/48/").size() < 2
				|| StandIn.requests("/audience/if102?pkg=").isEmpty()) && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals(2, StandIn.requests("/adshow/315/flowapp/if102/48/").size());
		assertFalse(StandIn.requests("/audience/if102?pkg=").isEmpty());
	}

	@Test
	public void emptyListAndUnknownAdAreErrors() throws Exception {
		// The "nothing" channel yields an empty list, which the listener hears as an error, not a
		// success.
		flow.requestAdList("nothing", 1, 640, 100, 5, true);
		assertEquals("list error", next());
		flow.requestAdList("games", 1, 640, 100, 5, true);
		assertEquals("list", next());
		// An adid the server does not know makes the following ad request fail.
		flow.getInformationFlowList().get(0).setAdid("gone");
		flow.requestAd(0);
		assertEquals("ad error", next());
	}
}
