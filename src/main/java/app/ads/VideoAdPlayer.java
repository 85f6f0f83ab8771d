/*
 * Full-screen video playlist player that also hosts ad views. The constructor builds the video
 * view, the buttons and either an AdView or an AdsMogoLayout banner, and it schedules
 * PlaybackTimerTask. PlaybackCompletionListener calls playAt when a video ends, and
 * InterstitialAdCallback resets the shared playback counter. The isPlaying flag gates that
 * counter: onResume and showControls set it, and onPause and hideControls clear it. When isStopped
 * is true, the completion listener does nothing. The playlist must be assigned before playAt runs
 * or any video completes.
 */
package app.ads;

import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.MediaController;
import android.widget.RelativeLayout;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;
import com.baidu.mobads.AdView;
import com.hkst.babaxiong.MainActivity;

import java.util.ArrayList;
import java.util.Timer;

public final class VideoAdPlayer extends BaseLayout implements LifecycleCallback {
	public ArrayList<VideoInfo> playlist;
	
	/**
	 * Index of the current video. playAt stores it before the bounds check, so after a call that
	 * plays nothing it can hold an out-of-range value.
	 */
	int currentIndex;
	
	public SizedVideoView videoView;
	public AssetImageView returnButton;
	public AssetImageView onlineTipButton;
	public AssetImageView playTypeButton;
	public AssetImageView nextButton;
	MediaController mediaController;
	/**
	 * Playback position in milliseconds, saved by onPause and restored by onResume; playAt resets
	 * it to 0.
	 */
	public int savedPosition = 0;
	private Timer theTimer = null;
	
	public boolean isStopped = false;
	
	// 是否开始播放视频
	boolean isPlaying = false;
	
	public VideoAdPlayer(MainActivity context) {
		super(context);
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The longer display side becomes the layout width, so a 1080x1920 portrait screen still
		// gives a 1920x1080 layout.
		if(dm.widthPixels>dm.heightPixels){
			this.setLayoutParams(new RelativeLayout.LayoutParams(
					dm.widthPixels, dm.heightPixels));
		} else {
			this.setLayoutParams(new RelativeLayout.LayoutParams(
					dm.heightPixels, dm.widthPixels));
		}
		videoView = new SizedVideoView(getContext(),preferWidth, preferHeight);
		
		mediaController = new MediaController(getContext());
		videoView.setMediaController(mediaController); //设置MediaController
		
		videoView.setLayoutParams(createLayoutParams(0, 0, 1, 1));
		addView(videoView);
		
		// 视频播放结束事件处理
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		
		// 定时器，每5秒执行一次
		theTimer = new Timer();
		// Every 5 s the task adds one to "video_play_timer" while isPlaying is true. Cancelling
		// this Timer in onDestroy ends the counting for good, because a cancelled java.util.Timer
		// cannot be rescheduled.
		theTimer.schedule(new PlaybackTimerTask(this), 5000L, 5000L);
		
		// 百度推广
		if (AdConfigPrefs.getVersionedConfig(MainActivity.instance,
				"baiduid").length() > 0
				&& AdConfigPrefs.getVersionedConfig(MainActivity.instance,
						"baiduspec").length() > 0) {
			// This branch is taken only when both the "baiduid" and "baiduspec" config values are
			// non-empty; otherwise the AdsMogoLayout and the interstitial manager are set up. Only
			// one of baiduAdView and mogoLayout is assigned, and the interstitial listener is
			// registered only in the second branch.
			Log.d("test", "use baidu");
			AdView.setAppSid(getContext(), AdConfigPrefs.getVersionedConfig(
					MainActivity.instance, "baiduid"));
			AdView.setAppSec(getContext(), AdConfigPrefs.getVersionedConfig(
					MainActivity.instance, "baiduspec"));
			 baiduAdView = new AdView(MainActivity.instance);
			 
			
			
			baiduAdView.setLayoutParams(createLayoutParams(0.215,
						0, 0.55, WRAP_SIZE_RATIO));
			addView(baiduAdView);
			// The banner starts invisible; showControls reveals it when ads are enabled, and
			// hideControls hides it again.
			baiduAdView.setVisibility(INVISIBLE);
		} else {
			// 芒果广告
			mogoLayout = new AdsMogoLayout(
					MainActivity.instance,
					(new AssetProperties(getContext()).properties
							.getProperty("mongoid")));

			mogoLayout.setLayoutParams(createLayoutParams(0.215, 0, 0.55,
					WRAP_SIZE_RATIO));
			addView(mogoLayout);
			mogoLayout.setVisibility(INVISIBLE);
			
			// 设置appkey
			AdsMogoInterstitialManager.setDefaultInitAppKey((new AssetProperties(
					getContext()).properties.getProperty("mongoid")));
			AdsMogoInterstitialManager.setInitActivity(MainActivity.instance);
			// interstitialListener is set by a field initializer, so it already exists when the
			// constructor body reaches this line.
			AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(interstitialListener);
		}
		
		returnButton = new AssetImageView(getContext(), "returnbtn.png");
		returnButton.setLayoutParams(createLayoutParams(0.047, 0.04, 0.163, 0.15));
		addView(returnButton);
		returnButton.setOnClickListener(new ReturnClickListener(this));
		
		onlineTipButton = new AssetImageView(getContext(), "onlinetip.png");
		onlineTipButton.setLayoutParams(createLayoutParams(0.818, 0.04, 0.142, 0.15));
		addView(onlineTipButton);
		
		// nextButton gets the same layout fractions as onlineTipButton, so both occupy one spot,
		// and the next button, added later, is drawn on top.
		nextButton = new AssetImageView(getContext(), "next.png");
		nextButton.setLayoutParams(createLayoutParams(0.818, 0.04, 0.142, 0.15));
		addView(nextButton);
		nextButton.setOnClickListener(new NextClickListener(this));
		
		// The icon file is chosen by the play-type number; for example, play type 2 loads
		// "videoplaytype_2.png".
		String imgName = "videoplaytype_" + AdConfigPrefs.getPlayType() + ".png";
		playTypeButton = new AssetImageView(getContext(), imgName);
		playTypeButton.setLayoutParams(createLayoutParams(0.6334, 0.04, 0.142, 0.15));
		addView(playTypeButton);
		playTypeButton.setOnClickListener(new PlayTypeClickListener(this));
	}
	
	/**
	 * An index past the end returns without playing anything, while a negative index makes get
	 * throw. Each video that plays starts from position 0, which overwrites any saved position.
	 */
	public final void playAt(int i) {
		this.currentIndex = i;
		if (this.currentIndex >= this.playlist.size()) {
			return;
		}
		
		VideoInfo info = this.playlist.get(this.currentIndex);
		
		this.savedPosition = 0;
		this.videoView.setVideoURI(Uri.parse(info.getLocalPath()));
		this.videoView.seekTo(this.savedPosition);
		this.videoView.start();
	}
	
	/**
	 * Back presses are ignored by this view.
	 */
	@Override
	public final void onBackPressed() {
	}
	
	/**
	 * Clearing isPlaying stops PlaybackTimerTask from adding to the counter until onResume or
	 * showControls sets the flag again.
	 */
	@Override
	public final void onPause() {
		// 记录当前播放进度
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		isPlaying = false;
	}
	
	/**
	 * Resumes from savedPosition; right after playAt, this position is 0.
	 */
	@Override
	public final void onResume() {
		videoView.seekTo(savedPosition);
		videoView.start();
		isPlaying = true;
	}
	
	/**
	 * After this call the Timer is cancelled and the default interstitial instance is removed.
	 * mogoLayout is set to null, so later showControls and hideControls calls skip it.
	 */
	@Override
	public final void onDestroy() {
		
		videoView.pause();
		theTimer.cancel();
		
		if (mogoLayout != null) {
			AdsMogoInterstitialManager.shareInstance()
			.removeDefaultInterstitialInstance();
			mogoLayout.setADEnable(false);
			mogoLayout.clearThread();
			mogoLayout = null;
		}
	}
	
	/**
	 * Ad banners become visible only when AdConfigPrefs.isAdEnabled is true; hideControls hides
	 * them without checking that setting.
	 */
	public final void showControls() {
		mediaController.show();
		isPlaying = true;
		
		if (AdConfigPrefs.isAdEnabled(getContext())) {
			if(mogoLayout != null) {
				mogoLayout.setVisibility(VISIBLE);
			}
			if(baiduAdView != null) {
				baiduAdView.setVisibility(VISIBLE);
			}
		}
	}
	
	final void hideControls() {
		isPlaying = false;
		mediaController.hide();
		if (mogoLayout != null) {
			mogoLayout.setVisibility(INVISIBLE);
		}
		if (baiduAdView != null) {
			baiduAdView.setVisibility(INVISIBLE);
		}
	}
    
    /**
     * These fields are declared after the constructor, but Java runs field initializers before the
     * constructor body, so both banners start null and interstitialListener is ready when the
     * constructor uses it.
     */
    AdsMogoLayout mogoLayout = null;
    
    AdView baiduAdView = null;
    
    /**
     * 插屏广告回调.
     */
    AdsMogoInterstitialListener interstitialListener = new InterstitialAdCallback(this);
}
