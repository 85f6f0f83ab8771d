/*
 * Background thread that sends a GET to each URL in the list, in list order, and logs each status
 * code. A failure on one URL is logged, and the loop moves on to the next URL. A null or empty
 * list makes run return without sending any request. The adapter argument is not stored.
 */
package app.ads;

import com.adsmogo.adapters.api.BeiJingMobileApiAdapter;
import com.adsmogo.controller.AdsMogoNetWorkHelper;
import com.adsmogo.util.L;

import java.util.ArrayList;

public final class DisplayCountReportThread extends Thread
{
    private ArrayList urls;
    
    public DisplayCountReportThread(BeiJingMobileApiAdapter adapter, ArrayList urls)
    {
        this.urls = urls;
    }
    
    @Override
    public final void run()
    {
        if ((urls != null) && (urls.size() > 0)) {
            for (String str : (ArrayList<String>) urls)
            {
                try
                {
                    int i = new AdsMogoNetWorkHelper().getStatusCodeByGetType(str);
                    L.i("AdsMOGO SDK", "BeiJingMobile LoadUrl StatusCode:" + i);
                }
                catch (Exception e)
                {
                    L.e("AdsMOGO SDK", "BeiJingMobile banner LoadUrlThread err:" + e);
                }
            }
        }
    }
}
