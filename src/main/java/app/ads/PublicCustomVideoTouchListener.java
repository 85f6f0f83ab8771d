/*
 * Touch listener for a custom interstitial video. It acts only while the video is playing and the
 * hosting activity is still reachable. It marks the adapter as clicked, registers the adapter in
 * ClickRegistry under this listener's toString, and starts AdsMogoWebView with the link and that
 * key. If that fails, the registry entry is removed, the link is opened with ACTION_VIEW, and
 * adapter.a() is called. The touch is never consumed.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.adsmogo.adapters.api.PublicCustomInterstitialAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;

public final class PublicCustomVideoTouchListener implements View.OnTouchListener 
{
    private PublicCustomInterstitialAdapter adapter;
    
    public PublicCustomVideoTouchListener(PublicCustomInterstitialAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        Activity activity = null;
        
        try {
            // Any failure leaves the activity null; then the touch opens nothing.
            activity = adapter.adsMogoConfigInterfaceReference.get().getActivityReference().get();
        } catch (Exception e) {
        }
        
        // The event action is not checked, so every event of a gesture that passes this test runs
        // the code below.
        if (activity != null && PublicCustomInterstitialAdapter.b(adapter).isPlaying())
        {
            PublicCustomInterstitialAdapter.setClicked(adapter, true);
            
            ClickRegistry.init();
            
            // The key is this listener's string form, and it is passed to the web view as
            // "sendClickSingleton" to match the registry entry.
            String singletontag = this.toString();
            
            // Open the link in the in-app web view; on any failure fall back to the system browser
            try {
                ClickRegistry.getAdapters().put(singletontag, adapter);
                
                Intent intent = new Intent(activity, AdsMogoWebView.class);
                Bundle bundle = new Bundle();
                
                bundle.putString("link", adapter.a.link);
                bundle.putString("sendClickSingleton", singletontag);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } catch (Exception e) {

                // Removing the entry keeps the registry from holding an adapter for a web view
                // that never started.
                ClickRegistry.getAdapters().remove(singletontag);
                
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(adapter.a.link);
                intent2.setData(uri);
                activity.startActivity(intent2);
                
                adapter.a();
            }
        }
        
        // Returning false leaves the event to the view's own touch handling.
        return false;
    }
}
