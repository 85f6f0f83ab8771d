/*
 * Drives the whole app under Robolectric through MainActivity and checks the views, files and
 * preferences it leaves behind. Each test first seeds the app's external files directory, since
 * the library is read at launch. The seeds are empty downloads with set modification times,
 * bundled names recorded in deleteInline.conf, and a thumbnail beside a download. launch() then
 * builds the activity and keeps handles to the main screen and its library panel. Assertions read
 * package-visible fields and child positions directly, and judge highlighting by sampling a button
 * image's top-left pixel. tearDown winds the activity down unless a test already destroyed it.
 */
package app.ads;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.robolectric.RuntimeEnvironment;

import com.hkst.babaxiong.MainActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The jobs of the app's start: main screen, library, tabs, edit and delete, player, baby mode, back key, lifecycle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp-land-mdpi")
public class MainActivityTest {
	/**
	 * Colour that colour() reads from a selected button or tab; any other colour means unselected.
	 */
	private static final int ACTIVE = Color.parseColor("#F08A24");
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private MainScreenView main;
	private VideoLibraryView library;

	/**
	 * setup() runs create, start and resume; idling the main looper then runs work the activity
	 * posted, so currentView already holds the built main screen when it is cast here.
	 */
	private void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		shadowOf(getMainLooper()).idle();
		activity = controller.get();
		main = (MainScreenView) activity.currentView;
		library = main.storyPanel;
	}

	@After
	public void tearDown() {
		// A test that destroys the activity itself sets controller to null, so the lifecycle is
		// not walked down twice.
		if (controller != null)
			controller.pause().stop().destroy();
	}

	/**
	 * The library scans the root of this directory for downloads and for deleteInline.conf, so
	 * every seeded file goes here.
	 */
	private static File extFile(String name) {
		return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), name);
	}

	/**
	 * The empty file is enough for a tile; the modification time fixes its order, newest first.
	 * new_gushi at 1600000000000 therefore sorts ahead of old_gushi at 1000000000000.
	 */
	private static File download(String name, long modified) throws Exception {
		File f = extFile(name);
		new FileOutputStream(f).close();
		f.setLastModified(modified);
		return f;
	}

	/**
	 * Writes the deleted list in the form the library reads back, a serialized HashMap of String
	 * to Double keyed by base name; only the key matters to these tests.
	 */
	private static void recordDeleted(String name) throws Exception {
		HashMap<String, Double> deleted = new HashMap<String, Double>();
		deleted.put(name, 1.0);
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(extFile("deleteInline.conf")));
		out.writeObject(deleted);
		out.close();
	}

	/**
	 * Expects an ImageView holding a BitmapDrawable; any other view or drawable throws
	 * ClassCastException rather than failing the assertion.
	 */
	private static int colour(View v) {
		return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getPixel(0, 0);
	}

	/**
	 * Base name is the file name without its extension, as the assertions show: new_gushi.mp4
	 * gives "new_gushi".
	 */
	private static String name(View tile) {
		return ((VideoItemView) tile).item.getBaseName();
	}

	private SharedPreferences user() {
		return activity.getSharedPreferences("USER", 0);
	}

	/**
	 * Child 2 of the main screen is the library button and child 4 the mode toggle; the catalogue
	 * starts selected and the library hidden.
	 */
	@Test
	public void mainScreenShowsCatalogueWithAllVideosActive() {
		launch();
		// Being child 0 of the content frame shows the main screen is the view set as content.
		assertSame(main, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals(ACTIVE, colour(main.allStoryButton));
		assertFalse(ACTIVE == colour(main.getChildAt(2)));
		assertEquals(View.VISIBLE, main.allStoryPanel.getVisibility());
		assertEquals(View.INVISIBLE, library.getVisibility());
		// The toggle icon's colour in normal mode; the baby-mode test expects a different one
		// after switching.
		assertEquals(Color.parseColor("#E91E63"), colour(((ModeToggleView) main.getChildAt(4)).modelIcon));
	}

	@Test
	public void libraryHoldsBundledLessDeletedAndDownloadedNewestFirstByTab() throws Exception {
		// Seeds two gushi downloads, a thumbnail for the newer one, and song recorded as deleted.
		download("old_gushi.mp4", 1000000000000L);
		download("new_gushi.mp4", 1600000000000L);
		// Copying a bundled png as new_gushi.png gives that download a thumbnail, which the bitmap
		// check on its tile relies on.
		java.nio.file.Files.copy(RuntimeEnvironment.getApplication().getAssets().open("rabbit_gushi.png"),
				extFile("new_gushi.png").toPath());
		recordDeleted("song");
		launch();
		// With song recorded deleted and no erge downloads, the erge grid has no tiles and shows
		// its empty tip.
		assertEquals(0, library.erge.items.size());
		assertEquals(View.VISIBLE, library.erge.emptyTip.getVisibility());
		// Three tiles: the two downloads by time, then the bundled rabbit_gushi after them.
		assertEquals(3, library.gushiList.items.size());
		assertEquals("new_gushi", name(library.gushiList.items.get(0)));
		assertNotNull(((BitmapDrawable) ((ImageView) ((VideoItemView) library.gushiList.items.get(0)).getChildAt(1))
				.getDrawable()).getBitmap());
		assertEquals("old_gushi", name(library.gushiList.items.get(1)));
		assertEquals("rabbit_gushi", name(library.gushiList.items.get(2)));
		// No guoxue download was seeded, so only the bundled poem_guoxue appears, and it still
		// gets an image.
		assertEquals(1, library.guoxueList.items.size());
		assertEquals("poem_guoxue", name(library.guoxueList.items.get(0)));
		assertNotNull(((ImageView) ((VideoItemView) library.guoxueList.items.get(0)).getChildAt(1)).getDrawable());
	}

	/**
	 * The map's values are Dates rather than Doubles, so the library must ignore the file and song
	 * keeps its erge tile.
	 */
	@Test
	public void deletedListOfAnyOtherClassIsNotRead() throws Exception {
		HashMap<String, Object> deleted = new HashMap<String, Object>();
		deleted.put("song", new java.util.Date());
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(extFile("deleteInline.conf")));
		out.writeObject(deleted);
		out.close();
		launch();
		assertEquals("song", name(library.erge.items.get(0)));
	}

	@Test
	public void panelsAndTabsShowOneAtATimeAndTheEmptyTipLeadsToTheCatalogue() throws Exception {
		// Emptying the guoxue grid makes its empty tip appear, which is clicked at the end.
		recordDeleted("poem_guoxue");
		launch();
		main.getChildAt(2).performClick();
		assertEquals(View.VISIBLE, library.getVisibility());
		assertEquals(View.INVISIBLE, main.allStoryPanel.getVisibility());
		assertEquals(ACTIVE, colour(main.getChildAt(2)));
		assertFalse(ACTIVE == colour(main.allStoryButton));
		// Library children 3 to 5 are the tabs, in the same order as the grids array.
		View[] tabs = { library.getChildAt(3), library.getChildAt(4), library.getChildAt(5) };
		VideoGridView[] grids = { library.erge, library.gushiList, library.guoxueList };
		// After each tab click exactly one grid is visible and exactly one tab highlighted, both
		// at index t.
		for (int t = 0; t < 3; t++) {
			tabs[t].performClick();
			for (int g = 0; g < 3; g++) {
				assertEquals(g == t ? View.VISIBLE : View.INVISIBLE, grids[g].getVisibility());
				assertEquals(g == t, colour(tabs[g]) == ACTIVE);
			}
		}
		// With BBXBAOBAOMODEL true the empty tip keeps the library shown; with it false the same
		// click switches to the catalogue panel.
		user().edit().putBoolean("BBXBAOBAOMODEL", true).commit();
		library.guoxueList.emptyTip.performClick();
		assertEquals(View.VISIBLE, library.getVisibility());
		user().edit().putBoolean("BBXBAOBAOMODEL", false).commit();
		library.guoxueList.emptyTip.performClick();
		assertEquals(View.INVISIBLE, library.getVisibility());
		assertEquals(View.VISIBLE, main.allStoryPanel.getVisibility());
	}

	/**
	 * In edit mode a tile click opens a confirm dialog; idling after the button press lets any
	 * posted list update finish before the caller checks.
	 */
	private static void answer(VideoGridView grid, int button) {
		grid.items.get(0).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void editModeDeletesDownloadedFilesAndRecordsBundledOnes() throws Exception {
		// Library child 2 is the trash button that toggles edit mode on every grid at once.
		File downloaded = download("new_gushi.mp4", 1600000000000L);
		launch();
		View trash = library.getChildAt(2);
		VideoGridView grid = library.gushiList;
		trash.performClick();
		assertEquals(Color.parseColor("#D32F2F"), colour(trash));
		for (int g = 0; g < 3; g++)
			assertTrue(((VideoItemView) new VideoGridView[] { library.erge, grid, library.guoxueList }[g].items.get(0)).editMode);

		// NEGATIVE keeps both the file and the tile, so gushi still holds new_gushi and
		// rabbit_gushi.
		answer(grid, DialogInterface.BUTTON_NEGATIVE);
		assertTrue(downloaded.exists());
		assertEquals(2, grid.items.size());

		// POSITIVE deletes the downloaded file. The remaining tile is relaid into the first slot,
		// so both margins return to 0.
		answer(grid, DialogInterface.BUTTON_POSITIVE);
		assertFalse(downloaded.exists());
		assertEquals(1, grid.items.size());
		assertEquals(0, ((RelativeLayout.LayoutParams) grid.items.get(0).getLayoutParams()).topMargin);
		assertEquals(0, ((RelativeLayout.LayoutParams) grid.items.get(0).getLayoutParams()).leftMargin);

		// A bundled tile has no file to delete. Its name is instead written to deleteInline.conf
		// and removed from the shared gushiVideos list, leaving the grid empty with its tip shown.
		answer(grid, DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, grid.items.size());
		assertEquals(View.VISIBLE, grid.emptyTip.getVisibility());
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(extFile("deleteInline.conf")));
		assertTrue(((HashMap<?, ?>) in.readObject()).containsKey("rabbit_gushi"));
		in.close();
		assertTrue(VideoManager.getInstance().gushiVideos.isEmpty());

		// A second trash click leaves edit mode and turns the button grey again.
		trash.performClick();
		assertFalse(((VideoItemView) library.erge.items.get(0)).editMode);
		assertEquals(Color.parseColor("#8A8A8A"), colour(trash));
	}

	@Test
	public void tileClickPlaysItsTabListFromThatTileCopyingBundledVideosOnce() throws Exception {
		// With new_gushi first, tile 1 is the bundled rabbit_gushi.
		download("new_gushi.mp4", 1600000000000L);
		launch();
		library.gushiList.items.get(1).performClick();
		VideoAdPlayer player = activity.playerView;
		assertSame(player, activity.currentView);
		assertSame(player, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// The player shares the tab's list object itself and starts at the clicked index.
		assertSame(VideoManager.getInstance().gushiVideos, player.playlist);
		assertEquals(1, player.currentIndex);
		// A bundled video is copied from assets into inline/ under the external directory and
		// played from there. The copy's length must match the asset's, and one toast marks the
		// copy.
		File copy = extFile("inline/rabbit_gushi.mp4");
		assertEquals(copy.getPath(), shadowOf(player.videoView).getVideoURIString());
		assertEquals(activity.getAssets().openFd("rabbit_gushi.mp4").getLength(), copy.length());
		assertEquals(1, ShadowToast.shownToastCount());

		// Playing it again reuses the existing copy, so the toast count stays at 1 and the same
		// path is played.
		player.returnButton.performClick();
		library.gushiList.items.get(1).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(copy.getPath(), shadowOf(player.videoView).getVideoURIString());
	}

	@Test
	public void playerControlsReturnNextPlayTypeCompletionAndTimer() throws Exception {
		download("new_gushi.mp4", 1600000000000L);
		launch();
		library.gushiList.items.get(0).performClick();
		VideoAdPlayer player = activity.playerView;

		// With two videos, next wraps around: 0 to 1, then back to 0.
		player.nextButton.performClick();
		assertEquals(1, player.currentIndex);
		player.nextButton.performClick();
		assertEquals(0, player.currentIndex);

		// Each click steps playtype 1, 2, 0 and stores it in USER prefs, and the button takes the
		// matching colour from this array.
		int[] colours = { Color.parseColor("#8E24AA"), Color.parseColor("#EF6C00"), Color.parseColor("#3949AB") };
		for (int t = 1; t <= 3; t++) {
			player.playTypeButton.performClick();
			assertEquals(t % 3, user().getInt("playtype", -1));
			assertEquals(colours[t - 1], colour(player.playTypeButton));
		}
		// Playtype is 0 after the loop, so each completion advances with wrap-around, 0 to 1 to 0.
		// With playtype 1 a completion keeps index 0.
		android.media.MediaPlayer.OnCompletionListener end = shadowOf(player.videoView).getOnCompletionListener();
		end.onCompletion(null);
		assertEquals(1, player.currentIndex);
		end.onCompletion(null);
		assertEquals(0, player.currentIndex);
		user().edit().putInt("playtype", 1).commit();
		end.onCompletion(null);
		assertEquals(0, player.currentIndex);

		// The play timer is counted off the main thread, so real time must pass; polling for up to
		// 8 s waits for the first tick.
		long until = System.currentTimeMillis() + 8000;
		while (user().getInt("video_play_timer", 0) == 0 && System.currentTimeMillis() < until)
			Thread.sleep(100);
		assertTrue(user().getInt("video_play_timer", 0) >= 1);

		// Returning stops the player and restores the main screen. A completion arriving after the
		// stop no longer moves the index.
		player.returnButton.performClick();
		assertTrue(player.isStopped);
		assertSame(main, activity.currentView);
		assertEquals(ShadowVideoView.STOP, shadowOf(player.videoView).getCurrentVideoState());
		end.onCompletion(null);
		assertEquals(0, player.currentIndex);
	}

	/**
	 * Opening the library and edit mode first lets the test show baby mode ends edit mode.
	 */
	@Test
	public void babyModeLockFlipsOnlyOnTheRightNumber() {
		launch();
		ModeToggleView toggle = (ModeToggleView) main.getChildAt(4);
		main.getChildAt(2).performClick();
		library.getChildAt(2).performClick();
		toggle.performClick();
		// Dialog item choice - 1 holds the number in the title; choice % 5 differs from it for any
		// choice from 1 to 5, so mode stays off.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(toggle.choice % 5);
		assertFalse(user().getBoolean("BBXBAOBAOMODEL", false));
		assertEquals(View.VISIBLE, main.allStoryButton.getVisibility());

		toggle.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString().contains("" + toggle.choice));
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(toggle.choice - 1);
		assertTrue(user().getBoolean("BBXBAOBAOMODEL", false));
		// Baby mode hides the catalogue, library and trash buttons, leaves edit mode and moves the
		// toggle to the left edge.
		assertEquals(Color.parseColor("#7B1FA2"), colour(toggle.modelIcon));
		assertEquals(View.INVISIBLE, main.allStoryButton.getVisibility());
		assertEquals(View.INVISIBLE, main.getChildAt(2).getVisibility());
		assertEquals(View.INVISIBLE, library.getChildAt(2).getVisibility());
		assertFalse(library.editMode);
		assertEquals(0, ((RelativeLayout.LayoutParams) toggle.getLayoutParams()).leftMargin);
	}

	/**
	 * Three presses: the first leaves the player, the second shows the exit toast and starts
	 * nothing, the third starts the home screen.
	 */
	@Test
	public void backKeyLeavesThePlayerThenAsksBeforeGoingHome() {
		launch();
		library.erge.items.get(0).performClick();
		activity.onBackPressed();
		assertSame(main, activity.currentView);
		assertTrue(activity.playerView.isStopped);

		activity.onBackPressed();
		assertEquals("再按一次退出爱宝趣", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.onBackPressed();
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	/**
	 * Pause must save the position and pause; resume must seek back and start. Destroy must drop
	 * the banner layout and cancel theTimer.
	 */
	@Test
	public void pauseResumeAndDestroyReachThePlayer() throws Exception {
		launch();
		library.erge.items.get(0).performClick();
		VideoAdPlayer player = activity.playerView;
		player.videoView.seekTo(1234);
		controller.pause();
		assertEquals(1234, player.savedPosition);
		assertEquals(ShadowVideoView.PAUSE, shadowOf(player.videoView).getCurrentVideoState());
		player.videoView.seekTo(0);
		controller.resume();
		assertEquals(1234, player.videoView.getCurrentPosition());
		assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());

		controller.pause().stop().destroy();
		// Already destroyed here, so tearDown must skip it.
		controller = null;
		assertNull(player.mogoLayout);
		// theTimer is private, so it is read by reflection.
		Field timer = VideoAdPlayer.class.getDeclaredField("theTimer");
		timer.setAccessible(true);
		try {
			((Timer) timer.get(player)).schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			throw new AssertionError("timer still running");
		} catch (IllegalStateException expected) {
		}
	}
}
