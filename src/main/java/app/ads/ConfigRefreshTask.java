package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.a.a;
import com.adsmogo.controller.adsmogoconfigsource.a.b;
import com.adsmogo.controller.adsmogoconfigsource.a.e;
import com.adsmogo.controller.adsmogoconfigsource.b.c;
import com.adsmogo.controller.adsmogoconfigsource.b_2;
import com.adsmogo.controller.adsmogoconfigsource.f;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.CrashHandler;
import com.adsmogo.util.L;

public final class ConfigRefreshTask implements Runnable{
	final b_2 source;
	public ConfigRefreshTask(b_2 source){
		this.source = source;
	}
	@Override
	public void run() {
	    if (source.c_2 == null) {
	        L.e("AdsMOGO SDK", "AdsMogoConfigSource refreshConfig adsMogoConfigInterface is null");
	        return;
	    }

	    // Field a is replaced on every run, and a null result stops here before any chain is
	    // built.
	    this.source.a = source.c_2.getAdsMogoConfigCenter();

	    if (this.source.a == null) {
	        L.e("AdsMOGO SDK", "configCenter is null");
	        return;
	    }
	    // Both branches link objects through their b fields and start at the head with a(). Each
	    // chain ends in a new f.
	    if (this.source.a.isExpressMode()) {
	        L.i("AdsMOGO SDK", "ad is expressModel");
	        this.source.g = new a(this.source.c_2);
	        this.source.h = new b(this.source.c_2);
	        this.source.i = new e(this.source.c_2);
	        this.source.j = new f(this.source.c_2);
	        // The links must be set before g.a() starts from the head.
	        this.source.g.b = this.source.h;
	        this.source.h.b = this.source.i;
	        this.source.i.b = this.source.j;
	        this.source.g.a();
	    } else {
	        L.i("AdsMOGO SDK", "ad not is expressModel");
	        this.source.d = new com.adsmogo.controller.adsmogoconfigsource.b.a(this.source.c_2);
	        this.source.e = new com.adsmogo.controller.adsmogoconfigsource.b.b(this.source.c_2);
	        this.source.f = new c(this.source.c_2);
	        this.source.j = new f(this.source.c_2);
	        this.source.d.b = this.source.e;
	        this.source.e.b = this.source.f;
	        this.source.f.b = this.source.j;
	        this.source.d.a();
	    }
	    // 开屏广告延迟1秒后再处理配置
	    if (this.source.a.getAdType() == 32 && AdsMogoUtil.a) {
	        // With type 32 and AdsMogoUtil.a set, the rest of this method is skipped, and
	        // ConfigCallback is scheduled 1000 ms later.
	        b_2.a(this.source, new ConfigCallback(this));
	        b_2.c(this.source).schedule(b_2.d(this.source), 1000L);
	        return;
	    }
	    L.i("AdsMOGO SDK", "get config ok");
	    L.i("AdsMOGO SDK", "configList size:" + this.source.a.adsMogoConfigDataList.a());
	    // An empty list sends type 32 to isSplashNotGetInfo and every other type to e.
	    if (this.source.a.adsMogoConfigDataList.a() > 0) {
	        b_2.a(this.source);
	        this.source.c_2.isReadyLoadAd();
	        L.d("AdsMOGO SDK",
	                "crash cl:" + this.source.a.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
	        // getCurConfigData is called again here, and when cl is true CrashHandler gets the application
	        // context and app id.
	        if (this.source.a.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
	            CrashHandler.install(b_2.b(this.source).getApplicationContext(),
	                    this.source.a.getAppid());
	        }
	    } else {
	        if (this.source.a.getAdType() != 32) {
	            b_2.e(this.source);
	        } else {
	            this.source.c_2.isSplashNotGetInfo();
	        }
	    }
	}

}
