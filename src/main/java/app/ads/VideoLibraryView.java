/*
 * Shows a video library as three tabbed grids, one per video type, plus a trash button. The
 * constructor registers with VideoManager, so setupView must build the grids before any callback
 * arrives, because onVideoAdded and onVideoRemoved use them. listFor sends each video to its grid.
 * The tabs, like setupView, hide all three grids and then show one.
 */
package app.ads;

import android.content.Context;
import android.view.View;

public final class VideoLibraryView extends BaseLayout implements VideoListObserver, BooleanCallback {
	private boolean unusedFlag = false;
	private Context context;
	private AssetImageView trashView = null;
	private AssetImageView trashHintView = null;
	/**
	 * New items receive this value through setEdit, and onResult reads it.
	 */
	Boolean editMode = false;
	
	VideoGridView erge, gushiList, guoxueList;
	
	/**
	 * Gushi videos go to gushiList and Guoxue videos to guoxueList; every other type falls through
	 * to erge.
	 */
	private VideoGridView listFor(VideoInfo info) {
		if (VideoManager.getVideoType(info) == VideoType.VideoTypeGushi)
			return gushiList;
		else if (VideoManager.getVideoType(info) == VideoType.VideoTypeGuoxue)
			return guoxueList;
		else
			return erge;
	}

	public VideoLibraryView(Context context) {
		super(context);
		this.context = context;
		VideoManager.getInstance().listeners.add(this);
	}
	
	public final void setupView() {
		AssetImageView mb;
		(mb = new AssetImageView(context, "webbackground.png")).setAlpha(120);
		mb.setLayoutParams(createLayoutParams(0, 0, 1, 1));
		this.addView(mb);
		
		// 下装饰线
		View splitter;
		splitter = new AssetImageView(context, "splitter.jpg");
		splitter.setLayoutParams(createLayoutParams(0.05, 0.1665, 0.9, 0.002));
		this.addView(splitter);
		
		// 垃圾桶
		trashView = new AssetImageView(context, "trashcan-empty.png");
		trashView.setLayoutParams(createLayoutParams(0.79, 0.05, 0.082, 0.095));
		this.addView(trashView);
		trashView.setOnClickListener(new TrashcanClickListener(this));
		
		TabButton btn;
		View v;
		(btn = new TabButton(context, "tab_erge.png")).activeImage = "tab_erge_a.png";
		(v = btn).setLayoutParams(createLayoutParams(0.02666666666666667, 0.05, 0.24, 0.095));
		this.addView(v);
		btn.setOnClickListener(new ErgeTabClickListener(this));
		
		TabButton ergeBtn = btn;
		
		btn = new TabButton(context, "tab_gushi.png");
		btn.activeImage = "tab_gushi_a.png";
		(v = btn).setLayoutParams(createLayoutParams(0.27999999999999997, 0.05, 0.24, 0.095));
		this.addView(v);
		btn.setOnClickListener(new GushiTabClickListener(this));
		
		// The tabs are chained erge, gushi, guoxue through nextTab and prevTab.
		ergeBtn.nextTab = btn;
		btn.prevTab = ergeBtn;
		
		TabButton prevTabBtn = btn;
		
		btn = new TabButton(context, "tab_guoxue.png");
		btn.activeImage = "tab_guoxue_a.png";
		(v = btn).setLayoutParams(createLayoutParams(0.5333333333333333, 0.05, 0.24, 0.095));
		this.addView(v);
		btn.setOnClickListener(new GuoxueTabClickListener(this));
		
		prevTabBtn.nextTab = btn;
		btn.prevTab = prevTabBtn;
		
		// The erge tab starts active to match the erge grid, which is the grid left visible below.
		ergeBtn.setButtonActivity(true);
		
		erge = new VideoGridView(context);
		erge.setLP(createLayoutParams(0.05, 0.2, 1.0, 0.72));
		this.addView(erge);
		
		erge.setItemSize(preferWidth * 0.32, preferHeight * 0.25);
		AssetImageView image = new AssetImageView(getContext(), "nomovie_tip.png");
		image.setOnClickListener(new NoVideoTipClickListener(this));
		// The tip image is the grid's emptyTip. It is shown while the grid has no items, and
		// tapping it goes to NoVideoTipClickListener.
		erge.setEmptyTip(image);
		
		gushiList = new VideoGridView(context);
		gushiList.setLP(createLayoutParams(0.05, 0.2, 1.0, 0.72));
		this.addView(gushiList);
		
		gushiList.setItemSize(preferWidth * 0.32, preferHeight * 0.25);
		image = new AssetImageView(getContext(), "nomovie_tip.png");
		image.setOnClickListener(new NoVideoTipClickListener(this));
		gushiList.setEmptyTip(image);
		
		guoxueList = new VideoGridView(context);
		guoxueList.setLP(createLayoutParams(0.05, 0.2, 1.0, 0.72));
		this.addView(guoxueList);
		
		guoxueList.setItemSize(preferWidth * 0.32, preferHeight * 0.25);
		image = new AssetImageView(getContext(), "nomovie_tip.png");
		image.setOnClickListener(new NoVideoTipClickListener(this));
		guoxueList.setEmptyTip(image);
		
		erge.setVisibility(View.INVISIBLE);
		gushiList.setVisibility(View.INVISIBLE);
		guoxueList.setVisibility(View.INVISIBLE);
		
		erge.setVisibility(View.VISIBLE);
		
		VideoManager.appContext = context;
		// Existing videos are appended in allVideos order, each to the grid that listFor picks.
		for (VideoInfo video : VideoManager.getInstance().allVideos) {
			VideoItemView item = new VideoItemView(context, video);
			listFor(video).addItem(item);
		}
	}

	@Override
	public final void onVideoAdded(VideoInfo video) {
		// A new video always goes to the front of its grid (index 0), with its edit state matching
		// editMode.
		VideoItemView view = new VideoItemView(getContext(), video);
		view.setEdit(editMode);
		view.setNew();
		VideoGridView videoList = listFor(video);
		int index = 0;
		if (index >= videoList.items.size()) {
			videoList.emptyTip.setVisibility(View.INVISIBLE);
			videoList.addItem(view);
		}
		else {
		LayoutParams param = videoList.getItemParams(index);
		view.setLayoutParams(param);
		videoList.container.addView(view);
		// Old items move back one slot before the new view enters items; with two items, slots 0
		// and 1 become 1 and 2. Adding to items first would shift the new view as well.
		for (int i=0;i<videoList.items.size();i++) {
			View v = videoList.items.get(i);
			param = videoList.getItemParams(i+1);
			v.setLayoutParams(param);
		}
		videoList.items.add(index, view);
		videoList.emptyTip.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onVideoRemoved(VideoInfo video) {
		// The position comes from VideoManager's list for the same type, so this works only while
		// the grid keeps that list's order. A pos outside the grid ends the method.
		int pos = VideoManager.getInstance().getVideosByType(VideoManager.getVideoType(video)).indexOf(video);
		LayoutParams param = null;
		VideoGridView videoList = listFor(video);
		
		if (pos < 0 || pos >= videoList.items.size()) {
			return;
		}
		// Items after pos move up one slot; removing pos 1 of four moves items 2 and 3 to slots 1
		// and 2.
		for (int i=pos+1;i<videoList.items.size();i++) {
			View v = videoList.items.get(i);
			param = videoList.getItemParams(i-1);
			v.setLayoutParams(param);
		}
		BaseLayout view = videoList.items.get(pos);
		videoList.container.removeView(view);
		videoList.items.remove(view);
		
		if (videoList.items.size() == 0) {
			videoList.emptyTip.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onResult(final boolean babyMode) {
		// In baby mode, a set editMode first runs the trash button's click handler, and then the
		// trash controls are hidden. Otherwise the trash controls are shown. trashHintView is
		// checked for null.
		if(babyMode){
			if((this.editMode)){
				trashView.performClick();
			}
			trashView.setVisibility(View.INVISIBLE);
			if (trashHintView != null)
				trashHintView.setVisibility(View.INVISIBLE);
		}else{
			trashView.setVisibility(View.VISIBLE);
			if (trashHintView != null)
				trashHintView.setVisibility(View.VISIBLE);
		}
	}
}
