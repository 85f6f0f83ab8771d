package com.adsmogo.informationflow.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Device id for the information-flow requests. */
public final class DeviceId {
	private DeviceId() {
	}

	/** The device's ANDROID_ID, or "0" when it has none. */
	public static String get(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// A null or empty id becomes "0", so reports always carry a value.
		return TextUtils.isEmpty(id) ? "0" : id;
	}
}
