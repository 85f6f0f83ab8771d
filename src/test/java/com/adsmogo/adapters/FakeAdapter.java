package com.adsmogo.adapters;

import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;

import java.util.ArrayList;
import java.util.List;

/**
 * A test network (ration type 9001): key "ok" answers with a view, "fail" with no ad, "failview" fails
 * after putting its view into the banner, "silent" never answers.
 */
public class FakeAdapter extends AdsMogoAdapter {
	public static final int TYPE = 9001;
	/**
	 * Collects every instance ever built; nothing here clears it.
	 */
	public static final List<FakeAdapter> made = new ArrayList<>();
	public boolean finished, cleared;
	public FrameLayout view;

	static {
		// Registers the type when the class loads. register() only has to be called to force that.
		AdsMogoAdapterFactory.TYPES.put(TYPE, FakeAdapter.class);
	}

	public static void register() {
		// the static block registers the type
	}

	public FakeAdapter(AdsMogoConfigInterface host, Ration ration) {
		super(host, ration);
		made.add(this);
	}

	@Override
	public void handle() {
		// Answers on a later main-thread turn. Keys other than the three listed, "silent"
		// included, never send a result.
		new Handler(Looper.getMainLooper()).post(() -> {
			if ("ok".equals(getRation().key)) {
				view = new FrameLayout(activity());
				view.setTag(getRation().nid);
				sendResult(true, view);
			} else if ("fail".equals(getRation().key)) {
				sendResult(false, null);
			} else if ("failview".equals(getRation().key)) {
				// The view is added before the failure is sent, so the failure arrives with the
				// view already in the banner.
				view = new FrameLayout(activity());
				view.setTag(getRation().nid);
				((android.view.ViewGroup) adsMogoCoreReference.get().d).addView(view);
				sendResult(false, view);
			}
		});
	}

	@Override
	public void finish() {
		finished = true;
	}

	@Override
	public void clearCache() {
		cleared = true;
	}
}
