package com.adsmogo.informationflow;

/** What the app hears from {@link AdsMogoInformationFlow}: the ad list and a single ad. */
public interface AdsMogoInformationFlowListener {
	/**
	 * Like every callback here, this is heard on a worker thread.
	 */
	void onSuccess();

	void onError();

	void onADSuccess(InformationFlow informationFlow);

	void onADError();
}
