/*
 * Tests the request cycle of AdsMogoCore with configs served per appid: timeout, failure,
 * rotation, and fade and flip transitions. Adapters are FakeAdapter instances collected in
 * FakeAdapter.made across all tests. made filters them by ration nid, and each appid uses nids of
 * its own. ads lists the visible tagged children of the layout.
 */
package com.adsmogo.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.adsmogo.Await;
import com.adsmogo.adapters.FakeAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.hkst.babaxiong.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoCoreTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
		FakeAdapter.register();
	}

	private static List<Object> ads(AdsMogoLayout layout) {
		List<Object> tags = new ArrayList<>();
		for (int i = 0; i < layout.getChildCount(); i++)
			if (layout.getChildAt(i).getTag() != null && layout.getChildAt(i).getVisibility() == View.VISIBLE)
				tags.add(layout.getChildAt(i));
		return tags;
	}

	private static List<FakeAdapter> made(String nid) {
		List<FakeAdapter> out = new ArrayList<>();
		// Iterates over a copy, so adapters added from the layout's thread during the loop cannot
		// disturb the iteration.
		for (FakeAdapter a : new ArrayList<>(FakeAdapter.made))
			if (nid.equals(a.getRation().nid))
				out.add(a);
		return out;
	}

	private static AdsMogoLayout banner(String appid) {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		return new AdsMogoLayout(activity, appid);
	}

	@Test
	public void aSilentNetworkTimesOutAndTheNextIsAsked() throws Exception {
		// REQUEST_TIMEOUT is static, so it is cut to 300 ms for this test and set back to 15000 at
		// its end.
		AdsMogoCore.REQUEST_TIMEOUT = 300;
		AdsMogoLayout layout = banner("banner_timeout");
		Await.until(() -> !made("t2").isEmpty() && ads(layout).size() == 1);
		// Once t2 has taken over, the silent t1 adapter must be both finished and cleared.
		Await.until(() -> made("t1").get(0).finished && made("t1").get(0).cleared);
		layout.clearThread();
		AdsMogoCore.REQUEST_TIMEOUT = 15000;
	}

	@Test
	public void aFailureTakesItsViewAwayAndTheNextIsAsked() throws Exception {
		AdsMogoLayout layout = banner("banner_failview");
		// The failed v1 adapter's view must have been removed from its parent while v2's ad is the
		// only one visible.
		Await.until(() -> !made("v2").isEmpty() && ads(layout).size() == 1 && made("v1").get(0).view.getParent() == null);
		layout.clearThread();
	}

	@Test
	public void rotationReplacesTheAdAndCleansTheOldAdapter() throws Exception {
		AdsMogoLayout layout = banner("banner_rotate");
		// Rotation asks r1 again. The second adapter's view must be the single visible ad, and the
		// first adapter must be finished and cleared.
		Await.until(() -> made("r1").size() >= 2 && ads(layout).size() == 1
				&& ads(layout).get(0) == made("r1").get(1).view);
		assertTrue(made("r1").get(0).finished && made("r1").get(0).cleared);
		layout.clearThread();
		int asked = made("r1").size();
		// After clearThread, no further r1 adapter may be created during 1.5 s.
		Thread.sleep(1500);
		assertEquals("no rotation after clearThread", asked, made("r1").size());
	}

	@Test
	public void fadeTransitionTakesTheOldViewAwayAtItsEnd() throws Exception {
		AdsMogoLayout layout = banner("banner_fade");
		// The first f1 view must have left its parent once the second adapter has a view, leaving
		// exactly one visible ad.
		Await.until(() -> made("f1").size() >= 2 && made("f1").get(1).view != null
				&& made("f1").get(0).view.getParent() == null && ads(layout).size() == 1);
		layout.clearThread();
	}

	@Test
	public void flipTransitionTakesTheOldViewAwayHalfWay() throws Exception {
		AdsMogoLayout layout = banner("banner_flip");
		Await.until(() -> made("p1").size() >= 2 && made("p1").get(1).view != null
				&& made("p1").get(0).view.getParent() == null && !AdsMogoLayout.g(layout));
		layout.clearThread();
	}
}
