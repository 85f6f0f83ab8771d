/*
 * Checks that an AccessibilityDelegateCompat subclass changes a real View's accessibility
 * behaviour along two routes. The first is its own bridge, set with ViewCompatHelper; the second
 * is an IcsAccessibilityHelper delegate built around an AccessibilityBridgeListener and set with
 * ViewApi14Helper. PagerDelegate's node, event and populate overrides must show up on the View. A
 * PageProvider installed as the delegate's provider must answer the platform's virtual-node calls,
 * and Robolectric supplies the View and platform classes.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Accessibility delegates, their API 14 bridge and the virtual node provider. */
@RunWith(RobolectricTestRunner.class)
public class AccessibilityCompatTest {

	/** A host's delegate: marks its node scrollable and records the events it is asked to send. */
	static class PagerDelegate extends AccessibilityDelegateCompat {
		/**
		 * Holds event types in the order of sendAccessibilityEvent calls. The override does not
		 * call super, so only this list sees them.
		 */
		final List<Integer> sent = new ArrayList<>();
		/**
		 * Null by default, so the host reports no node provider until a test assigns one.
		 */
		AccessibilityNodeProviderCompat provider;

		@Override
		public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeCompat info) {
			super.onInitializeAccessibilityNodeInfo(host, info);
			// These three changes are what assertPagerNode looks for on the platform node.
			info.setScrollable(true);
			info.setClassName("Pager");
			info.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
		}

		@Override
		public void sendAccessibilityEvent(View host, int eventType) {
			sent.add(eventType);
		}

		@Override
		public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
			return true;
		}

		@Override
		public AccessibilityNodeProviderCompat getAccessibilityNodeProvider(View host) {
			return provider;
		}
	}

	/** Virtual page 7, which handles the click action. */
	static class PageProvider extends AccessibilityNodeProviderCompat {
		final AccessibilityNodeCompat page = new AccessibilityNodeCompat(AccessibilityNodeInfo.obtain());

		@Override
		public AccessibilityNodeCompat createAccessibilityNodeInfo(int id) {
			// The class name is set before the id check, so page is renamed even for an id that
			// then returns null.
			page.setClassName("Page" + id);
			return id == 7 ? page : null;
		}

		@Override
		public boolean performAction(int id, int action, Bundle args) {
			// Only a click on id 7 is handled; any other id or action returns false.
			return id == 7 && action == AccessibilityNodeInfo.ACTION_CLICK;
		}

		@Override
		public List<AccessibilityNodeCompat> findAccessibilityNodeInfosByText(String text, int id) {
			// Returns page whatever the text and id are.
			return Collections.singletonList(page);
		}
	}

	private static void assertPagerNode(View v) {
		AccessibilityNodeInfo info = v.createAccessibilityNodeInfo();
		assertTrue(info.isScrollable());
		assertEquals("Pager", info.getClassName());
		assertTrue((info.getActions() & AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) != 0);
	}

	@Test
	public void delegateOverridesReachThePlatform() {
		View v = new View(RuntimeEnvironment.getApplication());
		PagerDelegate delegate = new PagerDelegate();
		// getBridge is cast to AccessibilityDelegateWrapper, the type
		// ViewCompatHelper.setAccessibilityDelegate takes.
		ViewCompatHelper.setAccessibilityDelegate(v, (AccessibilityDelegateWrapper) delegate.getBridge());
		assertPagerNode(v);
		// With provider still null, the View exposes no node provider.
		assertNull(v.getAccessibilityNodeProvider());
		v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
		assertEquals(Collections.singletonList(AccessibilityEvent.TYPE_VIEW_CLICKED), delegate.sent);
		// The true result comes straight from PagerDelegate's override.
		assertTrue(v.dispatchPopulateAccessibilityEvent(AccessibilityEvent.obtain()));
	}

	@Test
	public void olderReleasesBridgeThroughTheListener() {
		View v = new View(RuntimeEnvironment.getApplication());
		PagerDelegate delegate = new PagerDelegate();
		// Routes the same delegate through the listener-based bridge instead of getBridge.
		Object bridge = IcsAccessibilityHelper.createAccessibilityDelegate(new AccessibilityBridgeListener(null, delegate));
		ViewApi14Helper.setAccessibilityDelegateCompat(v, bridge);
		assertPagerNode(v);
		v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
		assertEquals(Collections.singletonList(AccessibilityEvent.TYPE_VIEW_FOCUSED), delegate.sent);
	}

	@Test
	public void virtualNodesComeFromTheProvider() {
		View v = new View(RuntimeEnvironment.getApplication());
		PagerDelegate delegate = new PagerDelegate();
		PageProvider pages = new PageProvider();
		delegate.provider = pages;
		ViewCompatHelper.setAccessibilityDelegate(v, (AccessibilityDelegateWrapper) delegate.getBridge());
		AccessibilityNodeProvider provider = v.getAccessibilityNodeProvider();
		// Id 7 yields the provider's page, named Page7, while id 8 yields null.
		assertEquals("Page7", provider.createAccessibilityNodeInfo(7).getClassName());
		assertNull(provider.createAccessibilityNodeInfo(8));
		assertTrue(provider.performAction(7, AccessibilityNodeInfo.ACTION_CLICK, null));
		// The compat node list comes back as the platform nodes wrapped by those compat nodes.
		assertEquals(Collections.singletonList(pages.page.getNodeInfo()), provider.findAccessibilityNodeInfosByText("Page", 7));
		// The next getAccessibilityNodeProvider call picks up the new provider. The base
		// AccessibilityNodeProviderCompat answers a text search with null.
		delegate.provider = new AccessibilityNodeProviderCompat();
		assertNull(v.getAccessibilityNodeProvider().findAccessibilityNodeInfosByText("Page", 7));
	}
}
