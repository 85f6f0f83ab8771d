/*
 * Runs one server-to-server ad request for an AdsMogoS2sAdapter. It gets the request URL,
 * downloads the response, parses it into an S2sEntity stored on the adapter, then chooses the next
 * step. An empty URL, an empty response or a null entity calls adapter.a(false, null). A non-empty
 * network list posts an S2sNextNetworkTask to the handler.
 */
package app.ads;

import android.os.Handler;
import android.text.TextUtils;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.model.obj.S2sEntity;
import com.adsmogo.util.L;

public final class S2sAdapterRequest implements Runnable {
	private AdsMogoS2sAdapter adapter;

	private S2sAdapterRequest(AdsMogoS2sAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void run() {
		String url = AdsMogoS2sAdapter.a(adapter);
		L.e("AdsMOGO SDK", "自动优化 请求地址:" + url + ","+adapter.hashCode());
		if (TextUtils.isEmpty(url)) {
			adapter.a(false,null);
			return;
		}
		String httpRequesGetHtml = AdsMogoS2sAdapter.a(adapter, url);
		if (TextUtils.isEmpty(httpRequesGetHtml)) {
			L.e("AdsMOGO SDK", "S2s httpRequesGetHtml is null");
			adapter.a(false,null);
			return;
		}
		try {
			// A parse exception stores null, so the null check below catches both a failed parse
			// and a null result.
			AdsMogoS2sAdapter.a(adapter, adapter.a(httpRequesGetHtml));
		} catch (Exception e) {
			AdsMogoS2sAdapter.a(adapter, (S2sEntity) null);
			L.e("AdsMOGO SDK", "parseS2sXml err:" + e);
			e.printStackTrace();
		}
		if (AdsMogoS2sAdapter.b(adapter) == null) {
			L.e("AdsMOGO SDK", " S2sEntity is null");
			adapter.a(false,null);
			return;
		}
		// A null or empty network list goes to postCreativeBuild(adapter) rather than reporting false.
		if (AdsMogoS2sAdapter.b(adapter).getNetworks() != null) {
			if (AdsMogoS2sAdapter.b(adapter).getNetworks().size() <= 0) {
				AdsMogoS2sAdapter.postCreativeBuild(adapter);
				return;
			}
		} else {
			AdsMogoS2sAdapter.postCreativeBuild(adapter);
			return;
		}
		// Without c(adapter) or its handler, the method returns and calls nothing further.
		if (AdsMogoS2sAdapter.c(adapter) == null) {
			return;
		}
		Handler handler = AdsMogoS2sAdapter.c(adapter).getHandler();
		if (handler == null) {
			return;
		}
		handler.post(new S2sNextNetworkTask(adapter));

	}

	public S2sAdapterRequest(AdsMogoS2sAdapter adapter2, byte b) {
		this(adapter2);
	}
}
