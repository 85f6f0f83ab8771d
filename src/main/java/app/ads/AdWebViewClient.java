/*
 * This web view client blocks navigation out of the loaded ad page. When a page finishes, it
 * notifies the adapter, and if AXdXwXoApiAdapter.b returns a non-null value it starts a
 * ShowBeaconThread.
 */
package app.ads;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.AXdXwXoApiAdapter;

final class AdWebViewClient extends WebViewClient
{
    AXdXwXoApiAdapter adapter;
    
    private AdWebViewClient(AXdXwXoApiAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
    
    /**
     * The byte argument is unused; it only gives package code a way to reach the private
     * constructor.
     */
    AdWebViewClient(AXdXwXoApiAdapter adapter, byte b)
    {
        this(adapter);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Returning true stops the web view from loading any clicked link itself.
        return true;
    }
    
    @Override
    public final void onPageFinished(WebView view, String url)
    {
        AXdXwXoApiAdapter.a(adapter, true, view);
        
        if (AXdXwXoApiAdapter.b(adapter) != null)
        {
            new ShowBeaconThread(this).start();
        }
        
        super.onPageFinished(view, url);
        return;
    }
}
