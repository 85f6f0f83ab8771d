/*
 * Runs a full-screen landscape activity that shows the main screen and switches to a VideoAdPlayer
 * when a video is played. currentView records which of the two is on screen, and it decides
 * whether resume and pause reach the player and where the back key goes. onCreate sets the static
 * instance and context and VideoManager.appContext so other code can reach this activity.
 * onDestroy tears down both views and resets VideoManager.
 */
package com.hkst.babaxiong;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ads.Analytics;
import app.ads.MainScreenView;
import app.ads.VideoAdPlayer;
import app.ads.VideoInfo;
import app.ads.VideoManager;

import java.util.ArrayList;

/**
 * The app's start: the main screen (MainScreenView) and the player (VideoAdPlayer), with the
 * host's lifecycle and back key handed to them through LifecycleCallback.
 */
public class MainActivity extends Activity {
	public static MainActivity instance;
	public static Context context;
	public VideoAdPlayer playerView;
	public View currentView;
	MainScreenView mainView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		context = this;
		// requestWindowFeature has to run before any setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		Analytics.updateOnlineConfig(this);
		VideoManager.appContext = this;
		// The player is built up front but is not shown until playVideo.
		playerView = new VideoAdPlayer(this);
		mainView = new MainScreenView(this);
		setContentView(mainView);
		currentView = mainView;
	}

	/** Plays one video, a local path (isLocal) or a URL, in the player. */
	public void playVideo(String pathOrUrl, boolean isLocal) {
		ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
		// Each call replaces the playlist with one entry.
		list.add(new VideoInfo(pathOrUrl));
		playerView.playlist = list;
		playerView.isStopped = false;
		// Local videos get the next button and no online tip; remote videos get the reverse.
		playerView.nextButton.setVisibility(isLocal ? View.VISIBLE : View.INVISIBLE);
		playerView.onlineTipButton.setVisibility(isLocal ? View.INVISIBLE : View.VISIBLE);
		currentView = playerView;
		setContentView(playerView);
		playerView.showControls();
		// Starts the only entry, at index 0, after the controls are shown.
		playerView.playAt(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
		if (currentView == playerView)
			playerView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
		if (currentView == playerView)
			playerView.onPause();
	}

	@Override
	public void onBackPressed() {
		// In the player, back behaves like the player's return button; otherwise the main screen
		// handles it.
		if (currentView == playerView)
			playerView.returnButton.performClick();
		else
			mainView.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Both views are torn down even when the player was never shown.
		playerView.onDestroy();
		mainView.onDestroy();
		VideoManager.resetInstance();
		super.onDestroy();
	}
}
