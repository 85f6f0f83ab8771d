/*
 * Tests where AdsMogoLayout puts view c inside container e for several ad types, and that
 * confirming the dialog opened from c turns the banner off. shown builds a 640x100 layout inside a
 * FrameLayout. It waits until c sits in e and e has been laid out 640 px wide, so layout params
 * and sizes can be read.
 */
package com.adsmogo.adview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adsmogo.Await;
import com.adsmogo.adapters.FakeAdapter;
import com.hkst.babaxiong.StandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CloseButtonTest {
	@BeforeClass
	public static void server() throws Exception {
		StandIn.start();
		FakeAdapter.register();
	}

	private static AdsMogoLayout shown(int adType) throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdsMogoLayout layout = new AdsMogoLayout(activity, "banner_test", adType);
		FrameLayout root = new FrameLayout(activity);
		root.addView(layout, new FrameLayout.LayoutParams(640, 100));
		activity.setContentView(root);
		// A width of 640 on e means a layout pass has run; e then also reports the 100 px height
		// checked below.
		Await.until(() -> layout.c != null && layout.c.getParent() == layout.e && layout.e.getWidth() == 640);
		return layout;
	}

	@Test
	public void typeTwoPutsTheButtonRightAndCentred() throws Exception {
		AdsMogoLayout layout = shown(2);
		// For type 2, c is pinned right and centred vertically, 10 px from the edge, and as wide
		// as the bitmap held in b.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.c.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.CENTER_VERTICAL]);
		assertEquals(10, lp.rightMargin);
		assertEquals(layout.b.getBitmap().getWidth(), lp.width);
		assertEquals(100, layout.e.getHeight());
		layout.clearThread();
	}

	@Test
	public void anotherTypeStillShowsTheButtonAndSizesTheLayer() throws Exception {
		AdsMogoLayout layout = shown(1);
		assertEquals(100, layout.e.getHeight());
		layout.clearThread();
	}

	@Test
	public void typeSixteenPutsItTopRightAndItsDialogClosesTheBanner() throws Exception {
		AdsMogoLayout layout = shown(16);
		// For type 16, c sits at the top right: no vertical centring and no right margin.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.c.getLayoutParams();
		assertEquals(RelativeLayout.TRUE, lp.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
		assertEquals(0, lp.getRules()[RelativeLayout.CENTER_VERTICAL]);
		assertEquals(0, lp.rightMargin);
		layout.c.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ViewGroup buttons = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// The confirm view is the first child of the second child of the dialog's root. It gets a
		// down and an up event at (1,1), then the looper is drained so the resulting work runs.
		View confirm = ((ViewGroup) ((ViewGroup) buttons).getChildAt(1)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		confirm.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// Confirming dismisses the dialog, hides the layout and disables its ads.
		assertEquals(View.GONE, layout.getVisibility());
		assertFalse(layout.isADEnable());
		layout.clearThread();
	}
}
