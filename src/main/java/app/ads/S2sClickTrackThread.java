/*
 * Background thread that sends a click-tracking GET request to the adapter's click URL with an
 * AuthKey and Signature map, then logs the returned status code.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.encryption.MD5;
import com.adsmogo.util.L;

import java.util.HashMap;

public final class S2sClickTrackThread extends Thread {
    private AdsMogoS2sInterstitialAdapter adapter;

    public S2sClickTrackThread(AdsMogoS2sInterstitialAdapter adsMogoS2sInterstitialAdapter) {
        this.adapter = adsMogoS2sInterstitialAdapter;
    }

    public final void run() {
        String url = AdsMogoS2sInterstitialAdapter.clickUrl(this.adapter);
        L.e("AdsMOGO SDK", "自动优化点击地址：" + url);
        L.v("AdsMOGO SDK", "s2s click url:" + url);
        HashMap hashMap = new HashMap();
        hashMap.put("AuthKey", "mogo_sdk");
        // The signature is the MD5 of 322, the app id, ration type, entity sid, nid and ad type,
        // concatenated in that order. Changing the order or any part changes the hash.
        hashMap.put("Signature", MD5.MD5Encode("322" + AdsMogoS2sInterstitialAdapter.appid(this.adapter) + this.adapter.getRation().type + AdsMogoS2sInterstitialAdapter.entity(this.adapter).getSid() + AdsMogoS2sInterstitialAdapter.nid(this.adapter) + AdsMogoS2sInterstitialAdapter.adType(this.adapter)));
        // The request runs in run(), so it stays off the caller's thread when the thread is
        // started with start().
        L.v("AdsMOGO SDK", "s2s send StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url, hashMap));
    }
}
