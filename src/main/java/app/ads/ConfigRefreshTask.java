/*
 * Loads the ad configuration on whichever thread runs it. It stores the config center from the
 * source's interface, links a chain of config lookups in the source's fields and starts it at the
 * head. Ad type 32 with AdsMogoUtil.a set hands the rest to a ConfigCallback that the source's
 * timer runs after one second. Otherwise a non-empty config list marks the config as arrived,
 * tells the interface ads may load, and may install the crash handler; an empty list either
 * schedules a retry or reports that splash info was not obtained.
 */
package app.ads;

import com.adsmogo.controller.adsmogoconfigsource.AdsMogoConfigSource;
import com.adsmogo.controller.adsmogoconfigsource.FallbackCacheConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.a.ExpressCacheConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.a.MemoryConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.a.ServerConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.b.FreshCacheConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.b.NormalMemoryConfigLink;
import com.adsmogo.controller.adsmogoconfigsource.b.NormalServerConfigLink;
import com.adsmogo.util.AdsMogoUtil;
import com.adsmogo.util.CrashHandler;
import com.adsmogo.util.L;

public final class ConfigRefreshTask implements Runnable{
	final AdsMogoConfigSource source;
	public ConfigRefreshTask(AdsMogoConfigSource source){
		this.source = source;
	}
	@Override
	public void run() {
	    // Without the interface nothing is fetched and the source's fields keep their earlier
	    // values.
	    if (source.adsMogoConfigInterface == null) {
	        L.e("AdsMOGO SDK", "AdsMogoConfigSource refreshConfig adsMogoConfigInterface is null");
	        return;
	    }

	    // The result is stored before the null check, so a null center still replaces the earlier
	    // value of a.
	    this.source.a = source.adsMogoConfigInterface.getAdsMogoConfigCenter();

	    if (this.source.a == null) {
	        L.e("AdsMOGO SDK", "configCenter is null");
	        return;
	    }
	    // Both branches link objects through their b fields and start at the head with a(). Each
	    // chain ends in a new FallbackCacheConfigLink.
	    if (this.source.a.isExpressMode()) {
	        L.i("AdsMOGO SDK", "ad is expressModel");
	        this.source.g = new MemoryConfigLink(this.source.adsMogoConfigInterface);
	        this.source.h = new ExpressCacheConfigLink(this.source.adsMogoConfigInterface);
	        this.source.i = new ServerConfigLink(this.source.adsMogoConfigInterface);
	        this.source.j = new FallbackCacheConfigLink(this.source.adsMogoConfigInterface);
	        this.source.g.b = this.source.h;
	        this.source.h.b = this.source.i;
	        this.source.i.b = this.source.j;
	        this.source.g.a();
	    } else {
	        L.i("AdsMOGO SDK", "ad not is expressModel");
	        this.source.d = new NormalMemoryConfigLink(this.source.adsMogoConfigInterface);
	        this.source.e = new FreshCacheConfigLink(this.source.adsMogoConfigInterface);
	        this.source.f = new NormalServerConfigLink(this.source.adsMogoConfigInterface);
	        this.source.j = new FallbackCacheConfigLink(this.source.adsMogoConfigInterface);
	        this.source.d.b = this.source.e;
	        this.source.e.b = this.source.f;
	        this.source.f.b = this.source.j;
	        this.source.d.a();
	    }
	    // 开屏广告延迟1秒后再处理配置
	    if (this.source.a.getAdType() == 32 && AdsMogoUtil.a) {
	        AdsMogoConfigSource.setTask(this.source, new ConfigCallback(this));
	        AdsMogoConfigSource.timer(this.source).schedule(AdsMogoConfigSource.task(this.source), 1000L);
	        return;
	    }
	    L.i("AdsMOGO SDK", "get config ok");
	    L.i("AdsMOGO SDK", "configList size:" + this.source.a.adsMogoConfigDataList.a());
	    // An empty list sends type 32 to isSplashNotGetInfo and every other type to retryLater.
	    if (this.source.a.adsMogoConfigDataList.a() > 0) {
	        AdsMogoConfigSource.configArrived(this.source);
	        this.source.adsMogoConfigInterface.isReadyLoadAd();
	        L.d("AdsMOGO SDK",
	                "crash cl:" + this.source.a.adsMogoConfigDataList.getCurConfigData().getExtra().cl);
	        // getCurConfigData is called again here, and when cl is true CrashHandler gets the application
	        // context and app id.
	        if (this.source.a.adsMogoConfigDataList.getCurConfigData().getExtra().cl) {
	            // The application context is passed rather than the source's context itself.
	            CrashHandler.install(AdsMogoConfigSource.context(this.source).getApplicationContext(),
	                    this.source.a.getAppid());
	        }
	    } else {
	        if (this.source.a.getAdType() != 32) {
	            AdsMogoConfigSource.retryLater(this.source);
	        } else {
	            this.source.adsMogoConfigInterface.isSplashNotGetInfo();
	        }
	    }
	}

}
