/*
 * Exercises the app update path under Robolectric. AdsMogoAppUpdateRemind asks the update endpoint
 * for a newer version and shows a dialog. Confirming starts UpdateService, which downloads the
 * APK, posts a notification, reports completion and passes the front-report URL to CountService.
 * CountService reports the install and front events and then stops itself. DownloadingService's
 * failure path is checked separately. StandIn is started before each test and records the requests
 * the assertions inspect. The await helper keeps the main looper running while background threads
 * do the network work.
 */
package com.adsmogo.controller.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.adsmogo.model.obj.Update;
import com.adsmogo.util.AdsMogoAppUpdateRemind;
import com.hkst.babaxiong.StandIn;
import com.umeng.common.net.DownloadingService;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		StandIn.start();
		app = RuntimeEnvironment.getApplication();
	}

	/** Runs the main looper until the condition holds (background threads work meanwhile). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// Gives up after at most 200 rounds of 50 ms, about 10 seconds. Each round idles the main
		// looper so that work posted to it by background threads runs.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		// The condition is checked once more, so a timeout fails as an assertion instead of
		// returning quietly.
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void reminderShowsTheNewerVersionOncePerIntervalAndConfirmingDownloads() throws Exception {
		// setup() brings the activity to the resumed state, so a dialog can be shown on it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Constructing the reminder is enough to start the version check.
		new AdsMogoAppUpdateRemind(activity, "update-key");
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Version:2.0"));
		// The query must carry the appid, the package and vc=1 for the check to count.
		assertFalse(StandIn.requests("/update?appid=update-key", "pkg=com.hkst.babaxiong", "vc=1").isEmpty());

		// Confirming shows a toast and starts UpdateService with the APK link in the mogo_link
		// extra.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("\"Babaxiong\"Downloading", ShadowToast.getTextOfLatestToast());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(UpdateService.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("mogo_link").endsWith("/apk/com.hkst.babaxiong-2.0.apk"));

		// Within the 24 hours of "ut" a second check answers nobody; a forced one reaches the listener.
		ShadowAlertDialog.reset();
		AtomicReference<Update> told = new AtomicReference<>();
		// With false, a check inside the interval reaches neither the listener nor a dialog. The
		// 1.5 s sleep gives it time to answer if it were going to.
		new AdsMogoAppUpdateRemind(activity, "update-key", false, told::set);
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(told.get());
		// With true the answer goes to the listener instead of a dialog; the null dialog below
		// confirms it.
		new AdsMogoAppUpdateRemind(activity, "update-key", true, told::set);
		await(() -> told.get() != null);
		assertEquals("2.0", told.get().version);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadOffersTheApkReportsItAndHandsOnToTracking() throws Exception {
		// durl is reported when the download completes. rurl is handed on to CountService
		// unchanged, as the last assertions check.
		Intent intent = new Intent(app, UpdateService.class).putExtra("mogo_title", "Game")
				.putExtra("mogo_link", "http://update.adsmogo.example/apk/game.apk")
				.putExtra("durl", "http://count.adsmogo.example/report?done=game")
				.putExtra("rurl", "http://count.adsmogo.example/report?front=game")
				.putExtra("pkg", "com.example.game");
		// startCommand(0, 1) delivers the intent as a start with flags 0 and start id 1.
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1)
				.get();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits until downloads reports none still running for this service.
		await(() -> UpdateService.downloads(service) == 0);
		Notification done = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("下载完成,点击安装", shadowOf(done).getContentText().toString());
		// The notification's tap intent opens the APK through the app's content provider URI, not
		// a file path.
		Intent install = shadowOf(done.contentIntent).getSavedIntent();
		assertEquals("content://com.hkst.babaxiong.apkprovider/game.apk", install.getData().toString());
		// The file lands in UpdateService.dir(app); a size above 60000 bytes shows the body was
		// written, not only created.
		assertTrue(UpdateService.dir(app).toPath().resolve("game.apk").toFile().length() > 60000);
		assertFalse(StandIn.requests("/report?done=game").isEmpty());
		Intent count = shadowOf(app).getNextStartedService();
		assertEquals(CountService.class.getName(), count.getComponent().getClassName());
		assertEquals("http://count.adsmogo.example/report?front=game", count.getStringExtra("rurl"));
		// Either way of stopping passes, since the service may stop itself or be stopped through
		// the application.
		assertTrue(shadowOf(service).isStoppedBySelf() || shadowOf(app).getNextStoppedService() != null);
	}

	@Test
	public void failedDownloadSaysSoAndStops() throws Exception {
		Intent intent = new Intent(app, UpdateService.class).putExtra("mogo_title", "Game")
				.putExtra("mogo_link", "http://update.adsmogo.example/missing/game.apk");
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().startCommand(0, 1)
				.get();
		await(() -> UpdateService.downloads(service) == 0);
		assertEquals("\"Game\"下载失败，请确认您的网络连接是否正常。", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(app).getNextStoppedService());
	}

	@Test
	public void trackingRequestsInstallAndFrontReportsThenStops() throws Exception {
		// The top running task is set to this app's MainActivity, so CountService sees the package
		// in front and can send the rurl report.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app.getPackageName(), "com.hkst.babaxiong.MainActivity");
		shadowOf(am).setTasks(Collections.singletonList(top));
		Intent intent = new Intent(app, CountService.class).putExtra("pkg", app.getPackageName())
				.putExtra("iurl", "http://count.adsmogo.example/report?installed=self")
				.putExtra("rurl", "http://count.adsmogo.example/report?front=self");
		CountService service = Robolectric.buildService(CountService.class, intent).create().startCommand(0, 1)
				.get();
		// Waits for both the watches to end and the self-stop before checking the reports.
		await(() -> CountService.watches(service) == 0 && shadowOf(service).isStoppedBySelf());
		await(() -> {
			// StandIn.requests throws a checked exception, which a BooleanSupplier cannot, so a
			// failure becomes false and the poll goes on.
			try {
				return !StandIn.requests("/report?installed=self").isEmpty()
						&& !StandIn.requests("/report?front=self").isEmpty();
			} catch (Exception e) {
				return false;
			}
		});
	}

	@Test
	public void downloadingServiceToastsFailsAndClearsItsFlag() throws Exception {
		// A missing file, so the download fails.
		Intent intent = new Intent(app, DownloadingService.class).putExtra("url",
				"http://update.adsmogo.example/missing/file.zip");
		Robolectric.buildService(DownloadingService.class, intent).create().startCommand(0, 1);
		// running is a static flag that the service clears when it finishes, even after a failure.
		await(() -> !DownloadingService.running);
		// showedToast searches all toasts while getTextOfLatestToast reads only the last, so the
		// start toast came earlier and the failure toast was shown last.
		assertTrue(ShadowToast.showedToast("正在下载 http://update.adsmogo.example/missing/file.zip"));
		assertEquals("下载失败，请检查网络后重试。", ShadowToast.getTextOfLatestToast());
	}
}
