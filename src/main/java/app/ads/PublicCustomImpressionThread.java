/*
 * Thread that sends a GET to each URL in the given list and logs the returned status code. A
 * failure on one URL is logged and the loop moves to the next. A null or empty list does nothing.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

import java.util.ArrayList;

public final class PublicCustomImpressionThread extends Thread {

	private ArrayList urls;
	public PublicCustomImpressionThread(final PublicCustomInterstitialAdapter adapter, final ArrayList aUrls)
	{
		this.urls = aUrls;
	}
	@Override
	public void run() {
		if(urls != null && urls.size() > 0) {
			for(String url : (ArrayList<String>)urls) {
				try {	
					int statusCode = new AdsMogoNetWorkHelper().getStatusCodeByGetType(url);
					L.i("AdsMOGO SDK", "mogoP LoadUrl URL:"+url+", StatusCode:"+statusCode);
				} catch (Exception e) {
					L.e("AdsMOGO SDK", "mogoP LoadUrlThread err:"+e);
				}
			}
		}

	}

}
