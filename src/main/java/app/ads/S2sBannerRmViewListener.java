/*
 * Listener for an AdsMogoRMWebView in an S2S banner, and each event except onDefaultClose is
 * logged. Ad start calls startRotate(false) on the adapter's core, and ad stop calls
 * adwoPuseRotate, both only when coreReference still yields a core. Success and failure each pass
 * their flag, together with the adapter's creative, to adapter.a. Every boolean callback returns
 * false and does nothing else.
 */
package app.ads;

import com.adsmogo.adapters.api.AdsMogoS2sAdapter;
import com.adsmogo.controller.AdsMogoCore;
import com.adsmogo.mriad.view.AdsMogoRMWebView.AdsMogoRmViewListener;
import com.adsmogo.util.L;

public final class S2sBannerRmViewListener implements AdsMogoRmViewListener
{
    private AdsMogoS2sAdapter adapter;
    
	public S2sBannerRmViewListener(AdsMogoS2sAdapter adsMogoS2sAdapter)
    {
        adapter = adsMogoS2sAdapter;
    }

    @Override
    public final void handleRequest(String request)
	{
		// The request string is ignored; only the log line is written.
		L.d("AdsMOGO SDK","s2s Rm mogo handleRequest");
		
	}

	@Override
	public final boolean onExpand()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onExpand");
		
		return false;
	}

	@Override
	public final boolean onExpandClose()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onExpandClose");
		
		return false;
	}

	@Override
	public final boolean onResize()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onResize");
		
		return false;
	}

	@Override
	public final boolean onResizeClose()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onResizeClose");
		
		return false;
	}

	@Override
	public final boolean onDefaultClose()
	{
        
		// This callback neither logs nor acts.
		return false;
	}

	@Override
	public final void onAdStart()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onAdStart");
		
		AdsMogoCore adsMogoCore = AdsMogoS2sAdapter.coreReference(adapter).get();
		
		// When the core is gone, the start event has no effect.
		if(adsMogoCore != null)
			adsMogoCore.startRotate(false);
	}

	@Override
	public final void onAdStop()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onAdStop");
		
		AdsMogoCore adsMogoCore = AdsMogoS2sAdapter.coreReference(adapter).get();
		
		if(adsMogoCore != null)
			adsMogoCore.adwoPuseRotate();
	}

	@Override
	public final void onAdFailure()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onAdFailure");
        
        // Reports the result to the adapter together with its creative view.
        adapter.a(false, AdsMogoS2sAdapter.creative(adapter));
	}

	@Override
	public final void onAdSucceed()
	{
		L.d("AdsMOGO SDK","s2s Rm mogo onAdSucceed");
        
        // Success passes true with the same creative view that the failure path passes with false.
        adapter.a(true, AdsMogoS2sAdapter.creative(adapter));
	}
    
}
