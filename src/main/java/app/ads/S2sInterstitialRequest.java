/*
 * Runs one server-to-server interstitial request. It gets the URL from requestUrl, downloads the
 * response, parses it into an S2sEntity stored on the adapter, then takes the video path or the
 * page path. An empty URL, an empty response, a null entity or a failed video load reports false
 * through sendInterstitialRequestResult.
 */
package app.ads;

import android.os.Message;
import android.text.TextUtils;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;
import com.adsmogo.model.obj.S2sEntity;
import com.adsmogo.util.L;

public final class S2sInterstitialRequest implements Runnable {
	private AdsMogoS2sInterstitialAdapter adapter;

	private S2sInterstitialRequest(AdsMogoS2sInterstitialAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String url = AdsMogoS2sInterstitialAdapter.requestUrl(adapter);
		L.e("AdsMOGO SDK", "自动优化 请求：" + url);
		if (TextUtils.isEmpty(url)) {
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		String httpRequesGetHtml = AdsMogoS2sInterstitialAdapter.a(adapter,
				url);
		if (TextUtils.isEmpty(httpRequesGetHtml)) {
			L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		try {
			AdsMogoS2sInterstitialAdapter.a(adapter,
					adapter.a(httpRequesGetHtml));
		} catch (Exception e) {
			// Storing null on a parse exception lets the next check treat a failed parse like an
			// empty result.
			AdsMogoS2sInterstitialAdapter.a(adapter, (S2sEntity) null);
			L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
			e.printStackTrace();
		}
		if (AdsMogoS2sInterstitialAdapter.entity(adapter) == null) {
			L.e("AdsMOGO SDK", " S2sEntity is null");
			adapter.sendInterstitialRequestResult(false);
			return;
		}
		// Video type 8 is fetched, marked as video and sent to the adapter's handler as message 1. Any
		// other type is marked non-video and c is called on this worker thread.
		if (AdsMogoS2sInterstitialAdapter.entity(adapter).getVideoType() == 8) {
			// isVideo is set to 1 only after loadVideo succeeds. On failure the ration keeps its
			// previous value.
			if (!adapter.loadVideo()) {
				adapter.sendInterstitialRequestResult(false);
				return;
			}
			adapter.getRation().isVideo = 1;
			// The message carries only what = 1, with no object or arguments.
			Message msg = new Message();
			msg.what = 1;
			adapter.a.sendMessage(msg);
		} else {
			adapter.getRation().isVideo = 0;
			AdsMogoS2sInterstitialAdapter.postPageBuild(adapter);
		}
	}

	public S2sInterstitialRequest(AdsMogoS2sInterstitialAdapter adapter2, byte b) {
		this(adapter2);
	}
}
