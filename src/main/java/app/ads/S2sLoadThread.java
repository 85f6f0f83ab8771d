/*
 * Thread that sends a GET to each URL in the list in order and logs each status code. A failing
 * request is logged and the loop moves on to the next URL, and a null or empty list ends the
 * thread at once.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sInterstitialAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

import java.util.ArrayList;
import java.util.Iterator;

public final class S2sLoadThread extends Thread{
	  private ArrayList urls;
	  
	  public S2sLoadThread(AdsMogoS2sInterstitialAdapter s2sInterstitialAdapter,ArrayList urls) {
		this.urls = urls;
	}

	public void run()
	  {
	    if ((this.urls == null) || (this.urls.size() <= 0))
	      return;
	    Iterator iterator = this.urls.iterator();
	    while (iterator.hasNext())
	    {
	      String url = (String)iterator.next();
	      try {
		      L.i("AdsMOGO SDK", "full LoadUrl StatusCode:" + new AdsMogoNetWorkHelper().getStatusCodeByGetType(url));
			}
			catch(Exception e) {
				L.e("AdsMOGO SDK", "s2s full load err:"+e);
			}
	    }
	  }
	}
