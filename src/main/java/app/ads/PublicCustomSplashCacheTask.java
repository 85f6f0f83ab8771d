/*
 * Runnable that passes the adapter's imageLink and a key to the adapter's a method. The key is the
 * app id plus the suffix MOGO, e.g. app id 123 gives "123MOGO".
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class PublicCustomSplashCacheTask implements Runnable {
    private PublicCustomAdapter adapter;

    public PublicCustomSplashCacheTask(PublicCustomAdapter publicCustomAdapter) {
        this.adapter = publicCustomAdapter;
    }

    public final void run() {
        this.adapter.a(this.adapter.a.imageLink, PublicCustomAdapter.a(this.adapter).getAppid() + "MOGO");
    }
}
