/*
 * Runnable that calls f() on the adapter only when the object returned by g() reports ad type 128;
 * any other type leaves the adapter untouched.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;

/**
 * 查询广告类型
 */
public final class AdTypeCheckTask implements Runnable {
    private PublicCustomInterstitialAdapter adapter;

    public AdTypeCheckTask(PublicCustomInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        if(PublicCustomInterstitialAdapter.g(this.adapter).getAdType() == 128) {
            this.adapter.f();
        }
    }
}
