package com.adsmogo.controller.listener;

import android.view.ViewGroup;

import com.adsmogo.model.obj.Ration;

/** What a banner adapter reports to its core (AdsMogoCore and S2sAdapterCore). */
public interface AdsMogoCoreListener {
	void requestAdSuccess(ViewGroup view, int type);

	/**
	 * Same as the two-argument form, but also gives the ad's width and height.
	 */
	void requestAdSuccess(ViewGroup view, int type, int width, int height);

	void requestAdFail(ViewGroup view);

	void countClick(Ration ration);
}
