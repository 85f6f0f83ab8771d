/*
 * Thread started by AdWebViewClient after an ad page finishes loading. It passes each of the
 * adapter's show-beacon URLs to AXdXwXoApiAdapter.a, one after another, keeping that work off the
 * web view's callback thread.
 */
package app.ads;

import com.adsmogo.adapters.api.AXdXwXoApiAdapter;

final class ShowBeaconThread extends Thread
{
    private AdWebViewClient owner;
    
    ShowBeaconThread(AdWebViewClient owner)
    {
        super();
        
        this.owner = owner;
    }
    
    // Sends the show beacons once the ad page has finished loading
    @Override
    public final void run()
    {
        String[] showbeaconurl = AXdXwXoApiAdapter.b(owner.adapter).getShowbeaconurl();
        
        // A null URL array sends nothing.
        if (showbeaconurl != null)
        {
            for (String surl : showbeaconurl)
            {
                AXdXwXoApiAdapter.a(surl);
            }
        }
    }
}
