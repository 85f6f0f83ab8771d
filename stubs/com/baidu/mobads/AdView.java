package com.baidu.mobads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the second ad network's banner view (com.baidu.mobads SDK), which cannot be had here:
 * an empty view that takes the app id and secret, so the player's code runs. It shows no ad.
 */
public class AdView extends RelativeLayout {
	public static String appSid;
	public static String appSec;

	public AdView(Context context) {
		super(context);
	}

	public static void setAppSid(Context context, String sid) {
		appSid = sid;
	}

	public static void setAppSec(Context context, String sec) {
		appSec = sec;
	}
}
