/*
 * Wraps a server-to-server adapter so that a concrete ad adapter built from a Ration reports its
 * results to this core. A request builds an adapter through the factory, finishes the previously
 * stored adapter, stores the new one under its toString key and lets it handle the request. The
 * success callbacks hand the view back to the wrapped s2s adapter with the ad type offset by 2000.
 * The failure callback posts view removal, adapter cleanup and next-network tasks to the layout's
 * handler.
 */
package app.ads;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.adsmogo.adapters.AdsMogoAdapter;
import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.adapters.AdsMogoAdapterFactory;
import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.controller.count.AdsCount;
import com.adsmogo.controller.listener.AdsMogoListener;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.lang.ref.WeakReference;

/**
 * 服务器到服务器的适配器核心类
 */
public final class S2sAdapterCore extends AdsMogoCore {

	private AdsMogoS2sAdapter s2sAdapter;

	/**
	 * 构造函数
	 * 
	 * @param s2sAdapter
	 *            S2s适配器类型
	 * @param adsMogoLayout
	 *            AdsMogoLayout
	 */
	public S2sAdapterCore(AdsMogoS2sAdapter s2sAdapter, AdsMogoLayout adsMogoLayout) {
		super(adsMogoLayout);
		this.s2sAdapter = s2sAdapter;
	}

	@Override
	public final void a(AdsMogoListener adsMogoListener) {

	}

	/**
	 * 生成和请求创意的适配器。
	 */
	@Override
	public final void a(Ration ration) {
		L.i("AdsMOGO SDK", "s2s bulidAndRequestAdapter");
		AdsMogoLayout adsMogoLayout = d;
		if (null == f)
			f = new AdsCount(d.activityReference.get());
		AdsMogoAdapter adsMogoAdapter = AdsMogoAdapterFactory.create(adsMogoLayout, ration, true);
		if (adsMogoAdapter != null) {
			L.i("AdsMOGO SDK", String.format(
					"s2s request sdkad info: \nkey: %s\ntype: %s", ration.key, ration.type));
			// Stores the offset type as both key and value, so type 5 becomes "/2005".
			f.getNidAndType().put("/" + (ration.type + 2000),
					"/" + (ration.type + 2000));
			if (a != null && a.size() > 0) {
				// The loop leaves the last key in the map's iteration order, and only that adapter
				// is finished.
				String lastAdapterStr = null;
				for (String adapterStr : a.keySet()) {
					lastAdapterStr = adapterStr;
				}
				if (!TextUtils.isEmpty(lastAdapterStr)) {
					// The weak referent may already have been collected, so it is checked for
					// null.
					AdsMogoAdapter oldAdapter = a.get(lastAdapterStr).get();
					if (oldAdapter != null) {
						oldAdapter.finish();
					}

				}
			}
			// This key is what requestAdFail later removes and what requestAdSuccess copies into
			// b.
			c_2 = adsMogoAdapter.toString();
			WeakReference<AdsMogoAdapter> adapterReference = new WeakReference<AdsMogoAdapter>(
					adsMogoAdapter);
			if (a != null) {
				a.put(c_2, adapterReference);

			}
			adsMogoAdapter.setAdsMogoCoreListener(this);
			adsMogoAdapter.setAdsMogoCore(this);
			adsMogoAdapter.handle();
			return;
		}
		// When the factory returns no adapter, the request is treated as a failure with no view to
		// remove.
		requestAdFail(null);
	}

	@Override
	public final void adwoPuseRotate() {

	}

	/**
	 * 用于当适配器创意点击时记录client端创意点击次数
	 * 
	 * @param ration
	 *            广告平台
	 */
	@Override
	public final void countClick(Ration ration) {
		// Ignores the passed ration and counts the click against the wrapped adapter's ration.
		super.countClick(s2sAdapter.getRation());
	}

	@Override
	public final void d() {

	}

	@Override
	public final void e() {

	}

	@Override
	public final AdsMogoListener f() {

		return null;
	}

	@Override
	public final void g() {

	}

	/**
	 * 请求s2s广告失败时被调用
	 */
	@Override
	public final void requestAdFail(ViewGroup viewGroup) {
		L.i("AdsMOGO SDK", "S2sAdapterCore (requestAdFail)");
		if (viewGroup != null && d != null) {
			d.handler.post(new S2sRemoveAdViewTask(this, viewGroup));
		}
		// The entry is removed even when d is null.
		WeakReference<AdsMogoAdapter> adsMogoReference = a
				.remove(c_2);
		if (d != null) {
			d.handler.post(new BannerAdapterCleanupTask(this, adsMogoReference));
			// Posted after the cleanup task, so the handler cleans up the failed adapter before
			// moving on to the next network.
			d.handler.post(new S2sNextNetworkTask(s2sAdapter));
		}
	}

	/**
	 * 当适配器候选请求成功时被调用
	 */
	@Override
	public final void requestAdSuccess(ViewGroup viewGroup, int type) {
		AdsMogoS2sAdapter.a(s2sAdapter, false);
		b = c_2;
		// Uses the same +2000 offset as the request path, so type 5 is recorded as 2005.
		s2sAdapter.getRation().type = type + 2000;
		s2sAdapter.a(true, viewGroup, true);
	}

	/**
	 * 当适配器候选请求成功时被调用
	 */
	@Override
	public final void requestAdSuccess(ViewGroup viewGroup, int type,
			int adWidth, int adHeight) {
		AdsMogoS2sAdapter.a(s2sAdapter, false);
		b = c_2;
		s2sAdapter.getRation().type = type + 2000;
		// Unlike the other overload, this one passes the ad's width and height on to the wrapped
		// adapter.
		s2sAdapter.a(true, viewGroup, adWidth, adHeight);
	}

	@Override
	public final void startRotate(boolean initiative) {

	}

}
