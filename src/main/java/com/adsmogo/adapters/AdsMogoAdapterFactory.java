package com.adsmogo.adapters;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.interstitial.AdsMogoConfigInterface;
import com.adsmogo.model.obj.Ration;
import com.adsmogo.util.L;

import java.util.HashMap;
import java.util.Map;

/**
 * The adapter factory: builds the adapter of a ration's type with its constructor
 * (AdsMogoConfigInterface, Ration); TYPES names the adapter class of each ration type.
 */
public final class AdsMogoAdapterFactory {
	/**
	 * The key is a ration's type. A type missing here makes create log and return null. Several
	 * types may share one class, as 71 to 73 do.
	 */
	public static final Map<Integer, Class<? extends AdsMogoAdapter>> TYPES = new HashMap<Integer, Class<? extends AdsMogoAdapter>>();

	static {
		TYPES.put(45, com.adsmogo.adapters.api.AdsMogoS2sAdapter.class);
		TYPES.put(46, com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter.class);
		TYPES.put(47, com.adsmogo.adapters.api.PublicCustomAdapter.class);
		TYPES.put(48, com.adsmogo.adapters.api.PublicCustomInterstitialAdapter.class);
		TYPES.put(49, com.adsmogo.adapters.api.LXmXMXoXbInterstitialAPIAdapter.class);
		TYPES.put(50, com.adsmogo.adapters.sdk.BaiduInterstitialAdapter.class);
		TYPES.put(71, AdsMogoInterstitialCustomEventPlatformAdapter.class);
		TYPES.put(72, AdsMogoInterstitialCustomEventPlatformAdapter.class);
		TYPES.put(73, AdsMogoInterstitialCustomEventPlatformAdapter.class);
		TYPES.put(101, com.adsmogo.adapters.api.APIAdapter.class);
		TYPES.put(102, com.adsmogo.adapters.api.AXdXuXuAdapter.class);
		TYPES.put(103, com.adsmogo.adapters.api.AXdXwXoApiAdapter.class);
		TYPES.put(104, com.adsmogo.adapters.api.AXdXfXoXnXiXcAdapter.class);
		TYPES.put(105, com.adsmogo.adapters.api.FXrXaXcXtXaXlAdapter.class);
		TYPES.put(106, com.adsmogo.adapters.api.SXmXaXaXtXoAdapter.class);
		TYPES.put(107, com.adsmogo.adapters.api.LXmXMXoXbAPIAdapter.class);
		TYPES.put(108, com.adsmogo.adapters.api.AnMobAPIAdapter.class);
		TYPES.put(109, com.adsmogo.adapters.api.BeiJingMobileApiAdapter.class);
		TYPES.put(110, com.adsmogo.adapters.api.BeiJingMobileInterstitialApiAdapter.class);
		TYPES.put(111, com.adsmogo.adapters.api.BaiDuInterstitialApiAdapter.class);
		TYPES.put(112, com.adsmogo.adapters.api.LeadboltAdapter.class);
		TYPES.put(113, com.adsmogo.adapters.api.MobFoxBannerApiAdapter.class);
		TYPES.put(114, com.adsmogo.adapters.api.MojivaAdapter.class);
	}

	/** The adapter of a banner's ration; s2s is true when the S2S mediation asks for it. */
	public static AdsMogoAdapter create(AdsMogoLayout layout, Ration ration, boolean s2s) {
		// s2s is not used: a banner gets the same adapter as any other host of its ration type.
		return create((AdsMogoConfigInterface) layout, ration);
	}

	/** The adapter of a ration for any ad host, or null when its type has none. */
	public static AdsMogoAdapter create(AdsMogoConfigInterface host, Ration ration) {
		Class<? extends AdsMogoAdapter> type = TYPES.get(ration.type);
		if (type == null) {
			L.e("AdsMOGO SDK", "no adapter for type " + ration.type);
			return null;
		}
		try {
			// Every adapter class needs a public constructor (AdsMogoConfigInterface, Ration),
			// because getConstructor finds only public ones. A missing constructor, or one that
			// throws, is caught and gives null.
			return type.getConstructor(AdsMogoConfigInterface.class, Ration.class).newInstance(host, ration);
		} catch (Exception e) {
			L.e("AdsMOGO SDK", "adapter " + type.getName(), e);
			return null;
		}
	}
}
