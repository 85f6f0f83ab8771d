/*
 * Builds the main screen. The constructor sizes the view, adds a background, a logo, two linked
 * tab buttons, a mode toggle and two content panels, then applies the saved mode through onResult.
 * This view is the toggle's delegate. onResult shows or hides the tabs, moves the toggle and
 * passes the flag to the video panel. The static instance refers to the latest constructed screen
 * until onDestroy clears it.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hkst.babaxiong.MainActivity;

import java.util.Date;

public final class MainScreenView extends BaseLayout implements BooleanCallback, LifecycleCallback
{
	public static MainScreenView instance = null;
	private Toast exitToast = null;
	private long lastBackTime = 0;
	private TabButton storyButton = null;
	public TabButton allStoryButton = null;
	private ModeToggleView modeToggle = null;
	
	VideoLibraryView storyPanel;
	WebPlayerView allStoryPanel;
	
	public MainScreenView(MainActivity context)
	{
		super(context);
		
		instance = this;
		
		DisplayMetrics metrics = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenWidth = 0;
		int screenHeight = 0;
		// The width always takes the larger screen dimension, so portrait swaps the two. For
		// example, a 720x1280 display gives a 1280x720 view.
		if (metrics.widthPixels > metrics.heightPixels)// LandScape
		{
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			this.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
		}
		else //PORTRAIT
		{
			screenWidth = metrics.heightPixels;
			screenHeight = metrics.widthPixels;
			this.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
		}
		
		AssetImageView v = new AssetImageView(this.getContext(), "background.png");
		v.setLayoutParams(this.createLayoutParams(0, 0, 1, 1));
		this.addView(v);
		
		v = new AssetImageView(this.getContext(), "headerlogo.png");
		v.setLayoutParams(this.createLayoutParams(0.025, 0.04, 0.2, 0.161));
		this.addView(v);
		
		storyButton = new TabButton(this.getContext(), "mystory.png");
		storyButton.selectedImageName = "mystory_a.png";
		storyButton.setLayoutParams(this.createLayoutParams(0, 0.45, 0.25, 0.1));
		this.addView(storyButton);
		storyButton.setOnClickListener(new StoryClickListener(this));
		
		allStoryButton = new TabButton(this.getContext(), "allstory.png");
		allStoryButton.selectedImageName = "allstory_a.png";
		allStoryButton.setLayoutParams(this.createLayoutParams(0, 0.3, 0.25, 0.1));
		this.addView(allStoryButton);
		allStoryButton.setOnClickListener(new AllStoryClickListener(this));
		
		modeToggle = new ModeToggleView(this.getContext());
		modeToggle.setDelegate(this);
		this.addView(modeToggle);
		
		storyButton.nextButton = allStoryButton;
		allStoryButton.prevButton = storyButton;
		
		allStoryButton.setButtonActivity(true);
		
		storyPanel = new VideoLibraryView(this.getContext());
		storyPanel.setLayoutParams(this.createLayoutParams(0.25, 0.0, 0.75, 1.0));
		this.addView(storyPanel);
		storyPanel.setupView();
		// Both panels get the same layout parameters; the video panel starts hidden, so only the
		// web panel shows by default.
		storyPanel.setVisibility(INVISIBLE);

		allStoryPanel = new WebPlayerView(this.getContext());
		allStoryPanel.setLayoutParams(this.createLayoutParams(0.25, 0.0, 0.75, 1.0));
		this.addView(allStoryPanel);
		allStoryPanel.setupView();
		
		// The saved flag defaults to false, so a first launch shows the normal tabbed layout.
		SharedPreferences preferences = MainActivity.context.getSharedPreferences("USER", Context.MODE_PRIVATE);
		boolean isBabyModel = preferences.getBoolean("BBXBAOBAOMODEL", false);
		onResult(isBabyModel);
		
		exitToast = Toast.makeText(this.getContext(), "再按一次退出爱宝趣", Toast.LENGTH_SHORT);
	}
	
	@Override
	public void onBackPressed()
	{
		// Two presses at most 3000 ms apart send the user to the home screen. Presses at t=1000
		// and t=3500 leave, while a gap of 4000 ms only shows the toast again and restarts the
		// window. Because lastBackTime starts at 0, the first press always shows the toast.
		final long AD_EXIT_DELTA_TIME = 3000; //ms
		
		long currentTime = (new Date()).getTime();
		
		Log.d("test", "time:" + currentTime + " lasttime:" + lastBackTime);
		
		// A second press within the delta sends the user to the home screen
		if (currentTime - lastBackTime <= AD_EXIT_DELTA_TIME) {
			Log.d("test", "finish");
			Intent homeIntent = new Intent(Intent.ACTION_MAIN);
			homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			homeIntent.addCategory(Intent.CATEGORY_HOME);
			getContext().startActivity(homeIntent);
		} else {
			lastBackTime = currentTime;
			exitToast.show();
		}
	}

	@Override
	public void onDestroy()
	{
		// Cancels any showing exit toast and clears the static instance.
		this.exitToast.cancel();
		this.instance = null;
	}
	
	@Override
	public void onPause()
	{
		
	}

	@Override
	public void onResume()
	{		
		
	}

	@Override
	public void onResult(boolean isBabyModel)
	{
		if (isBabyModel) {
			// Baby mode clicks the video tab before hiding both tabs. The toggle then takes the
			// same layout parameters the all-stories tab uses.
			storyButton.performClick();
			
			storyButton.setVisibility(View.INVISIBLE);
			allStoryButton.setVisibility(View.INVISIBLE);
			
			modeToggle.setLayoutParams(this.createLayoutParams(0, 0.30, 0.25, 0.1));
		} else {
			storyButton.setVisibility(View.VISIBLE);
			allStoryButton.setVisibility(View.VISIBLE);
			
			modeToggle.setLayoutParams(this.createLayoutParams(0.12, 0.75, 0.125, 0.1));
		}
		
		storyPanel.onResult(isBabyModel);
	}
}
