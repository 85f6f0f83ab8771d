/*
 * Runs one step for a PublicCustomAdapter: it stores the result of adapter.a(nid, type) in the
 * adapter's field a and branches on it. A non-null result goes to PublicCustomAdapter.prepareAd. A
 * null result with ad type 32 clears the matching private SharedPreferences and deletes the file
 * when that file exists, and does nothing else when it does not. For any other type the task calls
 * adapter.a(false, null).
 */
package app.ads;

import android.content.Context;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.util.GetUserInfo;
import com.adsmogo.util.L;

import java.io.File;

public final class PublicCustomPrefetchTask implements Runnable {
     
    private PublicCustomAdapter adapter;
    
    private PublicCustomPrefetchTask(PublicCustomAdapter adapter) {
         this.adapter=adapter;
    }

    /**
     * The byte argument is ignored; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public PublicCustomPrefetchTask(PublicCustomAdapter adapter, byte b) {
        this(adapter);
    }
    
    @Override
    public final void run() {

        adapter.a = adapter.a(adapter.getRation().nid, adapter.getRation().type);

        if (adapter.a ==null) {
            L.w("AdsMOGO SDK", "getPublicCustom fail publicCustom is null");
            
            if (PublicCustomAdapter.a(adapter).getAdType()== 32 ){
                String filePath = "/data/data/" + GetUserInfo.getPackageName(PublicCustomAdapter.b(adapter)) + "/" + AdsMogoUtilTool.a(PublicCustomAdapter.a(adapter).getAppid() +"MOGO");
                File file = new File(filePath);
                if (file.exists()) {
                    PublicCustomAdapter.b(adapter).getSharedPreferences(PublicCustomAdapter.a(adapter).getAppid() +"MOGO", Context.MODE_PRIVATE).edit().clear().commit();
                    L.d("AdsMOGO SDK", "delete splash cache" + file.delete());
                    return;
                }
            }
            else {
                adapter.a(false, null);
            }
            return;
        }

        PublicCustomAdapter.prepareAd(adapter);
        return;
    }
}
