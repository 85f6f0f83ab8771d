/*
 * A fake custom-event interstitial adapter. Each instance adds itself to the static made list so
 * tests can reach it. It reports a successful load only for ration key "ok". On show it wraps an
 * empty, clickable FrameLayout in a ShowFullScreenDialog, and finish just records that it was
 * called.
 */
package com.adsmogo.interstitial;

import android.widget.FrameLayout;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adview.ShowFullScreenDialog;
import com.adsmogo.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/** A test plug-in interstitial (custom event): key "ok" loads at once, "silent" never answers. */
public class FakeInterstitialAdapter extends AdsMogoAdapter {
	/**
	 * Static and never cleared in this class; tests clear it before use.
	 */
	public static final List<FakeInterstitialAdapter> made = new ArrayList<>();
	public FrameLayout view;
	public ShowFullScreenDialog dialog;
	public boolean finished;

	public FakeInterstitialAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
		made.add(this);
	}

	@Override
	public void handle() {
		if ("ok".equals(getRation().key))
			sendInterstitialRequestResult(true);
	}

	@Override
	public void showInterstitialAd() {
		view = new FrameLayout(activity());
		view.setOnClickListener(v -> sendInterstitialClickCount());
		dialog = new ShowFullScreenDialog(activity(), this, view, 300, 250, 0);
		dialog.showDialog();
	}

	@Override
	public void finish() {
		finished = true;
	}
}
