/*
 * Listener for an AdsMogoRMWebView that logs each lifecycle callback under one tag and reports
 * results to the adapter. onAdFailure calls a(false, null), and onAdSucceed calls a(true, ...)
 * with the adapter's ad view, but only for ad type 2 or 16. Every boolean callback returns false.
 */
package app.ads;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.mriad.view.AdsMogoRMWebView;
import com.adsmogo.util.L;

public final class PublicCustomRmListener implements AdsMogoRMWebView.AdsMogoRmViewListener {
  private PublicCustomAdapter adapter;
  
  public PublicCustomRmListener(PublicCustomAdapter paramPublicCustomAdapter) {
    this.adapter = paramPublicCustomAdapter;
  }

  @Override
  public final void handleRequest(String paramString) {
	    L.d("AdsMOGO SDK", "s2s Rm mogo handleRequest");
	  }

	@Override
	public final void onAdFailure()
	{
	   L.d("AdsMOGO SDK", "s2s Rm mogo onAdFailure");
	   adapter.a(false, null);
	}

  @Override
  public final void onAdStart() {
	    L.d("AdsMOGO SDK", "s2s Rm mogo onAdStart");
	  }

	@Override
	public final void onAdStop()
	{
	  L.d("AdsMOGO SDK", "s2s Rm mogo onAdStop");
	}

	@Override
	public final void onAdSucceed()
	{
	    L.d("AdsMOGO SDK", "publicCustom Rm mogo onAdSucceed");
	    // For any other ad type, success is only logged and the adapter is not told.
	    if ((PublicCustomAdapter.a(adapter).getAdType() == 2) || (PublicCustomAdapter.a(adapter).getAdType() == 16))
	    {
	      adapter.a(true, PublicCustomAdapter.adView(adapter));
	    }
	}

	  @Override
	  public final boolean onDefaultClose() {
		  // Unlike the other boolean callbacks, this one logs nothing.
		  return false;
	  }

	  @Override
	  public final boolean onExpand()
	  {
	    L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpand");
	    return false;
	  }

	  @Override
	  public final boolean onExpandClose()
	  {
	    L.d("AdsMOGO SDK", "publicCustom Rm mogo onExpandClose");
	    return false;
	  }

	  @Override
	  public final boolean onResize()
	  {
	    L.d("AdsMOGO SDK", "publicCustom Rm mogo onResize");
	    return false;
	  }

	  @Override
	  public final boolean onResizeClose() {
		  L.d("AdsMOGO SDK", "publicCustom Rm mogo onResizeClose");
		  return false;
	  }
}
