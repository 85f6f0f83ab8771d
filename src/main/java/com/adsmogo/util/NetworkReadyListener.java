package com.adsmogo.util;

/** Told when the network has become reachable (NetworkCheckTask). */
public interface NetworkReadyListener {
	void onNetworkReady();
}
