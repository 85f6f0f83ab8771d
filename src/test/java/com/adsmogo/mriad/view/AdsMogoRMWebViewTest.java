/*
 * Tests the rich-media web view built for an S2S banner. start() builds a layout for appid
 * a1_s2s_rm and waits until its core and the S2S adapter's creative exist, then returns the
 * creative. field() reaches the private core state by reflection. The tests cover page load and
 * measuring, tel links, and a video played over the app. They also check that clicks work again
 * afterwards, closing, a load error removing the ad, storing a picture in the media store, and
 * Parcel round trips of the controller's value types.
 */
package com.adsmogo.mriad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.VideoView;

import com.adsmogo.Await;
import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.mriad.controller.AdsMogoController;
import com.hkst.babaxiong.StandIn;

import java.io.InputStream;
import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsMogoRMWebViewTest {
	private Activity activity;
	private AdsMogoLayout layout;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
	}

	@After
	public void tearDown() {
		// Only tests that built a layout need this cleanup.
		if (layout != null)
			layout.clearThread();
	}

	/** The rich-media creative of the S2S banner (stand-in config a1_s2s_rm). */
	AdsMogoRMWebView start() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		layout = new AdsMogoLayout(activity, "a1_s2s_rm");
		activity.setContentView(layout);
		// The null checks come first so that no null is dereferenced while the ad is still
		// loading.
		Await.until(() -> {
			Object core = field(layout, "core");
			return core != null && ((com.adsmogo.controller.AdsMogoCore) core).c_2 != null
					&& AdsMogoS2sAdapter.creative(s2s()) != null;
		});
		return (AdsMogoRMWebView) AdsMogoS2sAdapter.creative(s2s());
	}

	AdsMogoS2sAdapter s2s() {
		com.adsmogo.controller.AdsMogoCore core = (com.adsmogo.controller.AdsMogoCore) field(layout, "core");
		return (AdsMogoS2sAdapter) core.a.get(core.c_2).get();
	}

	static Object field(Object o, String name) {
		try {
			// getDeclaredField searches only the object's own class, so the field must be declared
			// there and not in a superclass.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become assertion errors, so callers need not declare a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	@Test
	public void loadedPageIsMeasuredShownAndPlaysAVideoOverTheApp() throws Exception {
		AdsMogoRMWebView rm = start();
		WebViewClient client = shadowOf(rm).getWebViewClient();
		// The finished callback is fired by hand on the shadow's client. It measures the ad and
		// loads the mogoReady script.
		client.onPageFinished(rm, "about:blank");
		assertNotNull(AdsMogoRMWebView.controller(rm).getSize());
		assertTrue(shadowOf(rm).getLastLoadedUrl().startsWith("javascript:window.mogoReady"));
		Await.until(() -> rm.getParent() == layout);

		// tel: links are taken over and opened as a dial intent.
		assertTrue(client.shouldOverrideUrlLoading(rm, "tel:123"));
		Intent dial = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());

		AdsMogoRMWebView.controller(rm).playVideo("http://custom.adsmogo.example/custom/video/rm.mp4", true, false, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the main looper has run the posted work that adds the video layer to the root
		// view.
		ViewGroup layer = rm.getRootView().findViewById(102);
		assertNotNull(layer);
		assertTrue(rm.isVideoPlaying());
		// The ad view is hidden while the video plays over it.
		assertEquals(View.INVISIBLE, rm.getVisibility());
		// The layer consumes touches, so they do not reach the app beneath.
		assertTrue(layer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
		VideoView video = (VideoView) layer.getChildAt(0);
		// Completion removes the layer and shows the ad view again.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertNull(rm.getRootView().findViewById(102));
		assertFalse(rm.isVideoPlaying());
		assertEquals(View.VISIBLE, rm.getVisibility());
		// after the video the ad takes clicks again: its owner's touch listener counts one
		int clicks = Await.requests("/clk?", "appid=a1_s2s_rm");
		rm.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Await.until(() -> Await.requests("/clk?", "appid=a1_s2s_rm") == clicks + 1);

		// close posts its work, so the looper is idled before checking that the view is GONE.
		AdsMogoRMWebView.controller(rm).close();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, rm.getVisibility());
	}

	@Test
	public void loadErrorRemovesTheAdAndPicturesAreStored() throws Exception {
		AdsMogoRMWebView rm = start();
		WebViewClient client = shadowOf(rm).getWebViewClient();
		client.onPageFinished(rm, "about:blank");
		Await.until(() -> rm.getParent() == layout);
		// An error after the page has loaded makes the layout drop the ad view.
		client.onReceivedError(rm, -2, "no network", "about:blank");
		Await.until(() -> rm.getParent() == null);

		// The picture is stored in the background. The media-scanner broadcast marks the end, so
		// it is awaited before reading.
		AdsMogoRMWebView.controller(rm).storePicture("http://custom.adsmogo.example/custom/img/ad.png");
		Await.until(() -> shadowOf(activity.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())));
		// the media store's first picture, as stored
		try (InputStream in = activity.getContentResolver().openInputStream(
				Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"))) {
			Bitmap picture = BitmapFactory.decodeStream(in);
			assertEquals(64, picture.getWidth());
			assertEquals(10, picture.getHeight());
		}
	}

	@Test
	public void controllerValuesSurviveAParcel() {
		// All three values go into one parcel and are read back in the same order. This checks
		// that each CREATOR reads exactly what writeToParcel wrote, since any mismatch would shift
		// the later reads.
		AdsMogoController.Dimensions d = new AdsMogoController.Dimensions(1, 2, 320, 50);
		AdsMogoController.Properties pr = new AdsMogoController.Properties();
		pr.useBackground = true;
		pr.backgroundColor = 0x123456;
		pr.backgroundOpacity = 0.5f;
		AdsMogoController.PlayerProperties pl = new AdsMogoController.PlayerProperties();
		pl.doLoop = true;
		pl.showControl = false;
		Parcel parcel = Parcel.obtain();
		d.writeToParcel(parcel, 0);
		pr.writeToParcel(parcel, 0);
		pl.writeToParcel(parcel, 0);
		// Rewinds so reading starts at the first value.
		parcel.setDataPosition(0);
		AdsMogoController.Dimensions d2 = (AdsMogoController.Dimensions) AdsMogoController.Dimensions.CREATOR
				.createFromParcel(parcel);
		AdsMogoController.Properties pr2 = (AdsMogoController.Properties) AdsMogoController.Properties.CREATOR
				.createFromParcel(parcel);
		AdsMogoController.PlayerProperties pl2 = (AdsMogoController.PlayerProperties) AdsMogoController.PlayerProperties.CREATOR
				.createFromParcel(parcel);
		assertEquals(d.toJson(), d2.toJson());
		assertEquals(pr.color(), pr2.color());
		// autoPlay was not set, so this checks that its default also survives the round trip.
		assertTrue(pl2.doLoop && !pl2.showControl && pl2.autoPlay);
		// newArray must return an array of the requested length.
		assertEquals(3, AdsMogoController.Dimensions.CREATOR.newArray(3).length);
	}
}
