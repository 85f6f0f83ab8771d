package app.ads;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;

final class BeiJingLoadTask
        implements Runnable
{
    private BeiJingMobileApiAdapter adapter;
    private String str;

    public BeiJingLoadTask(BeiJingMobileApiAdapter paramBeiJingMobileApiAdapter, String paramString)
    {
        this.adapter = paramBeiJingMobileApiAdapter;
        this.str = paramString;
    }

    public final void run() {
        BeiJingMobileApiAdapter.b(this.adapter, this.str);
    }
}
