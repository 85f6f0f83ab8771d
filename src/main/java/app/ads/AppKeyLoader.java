/*
 * Reads the appid and appsecret from the adapter's ration key, parsed as JSON. When both are
 * non-empty they are stored as adapter.a, appid first, and AXdXuXuAdapter.a(adapter) is called. An
 * empty value, a missing field or bad JSON is logged and goes to a(adapter, false, null) instead.
 */
package app.ads;

import android.text.TextUtils;

import com.adsmogo.adapters.api.AXdXuXuAdapter;
import com.adsmogo.util.L;

import org.json.JSONObject;

public final class AppKeyLoader implements Runnable {
	private AXdXuXuAdapter adapter;

	private AppKeyLoader(AXdXuXuAdapter adapter) {
		this.adapter = adapter;
	}

	public AppKeyLoader(AXdXuXuAdapter adapter, byte ignored) {
		this(adapter);
	}

	@Override
	public final void run() {
		try {
			JSONObject jsonObject = new JSONObject(adapter.getRation().key);
			String appId = jsonObject.getString("appid");
			String appSecret = jsonObject.getString("appsecret");

			if ((TextUtils.isEmpty(appId)) || (TextUtils.isEmpty(appSecret))) {
				L.e("AdsMOGO SDK", "get key err");

				AXdXuXuAdapter.a(adapter, false, null);

				return;
			}
			adapter.a = new String[] { appId, appSecret };
			AXdXuXuAdapter.a(adapter);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "get key err");

			AXdXuXuAdapter.a(adapter, false, null);
		}
	}
}
