package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class PublicAdapterTask implements Runnable {
    private PublicCustomAdapter adapter;

    public PublicAdapterTask(PublicCustomAdapter publicCustomAdapter) {
        this.adapter = publicCustomAdapter;
    }

    public final void run() {
        this.adapter.a(this.adapter.a.imageLink, new StringBuilder(String.valueOf(PublicCustomAdapter.a(this.adapter).getAppid())).append("MOGO").toString());
    }
}
