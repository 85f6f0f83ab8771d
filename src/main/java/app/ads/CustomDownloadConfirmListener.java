/*
 * Dialog button handler that passes the adapter's link, app name, b(adapter), package and three
 * cpa URLs to AdsMogoUtilTool.a, then calls the adapter's a(), the static a with the ration type,
 * and d(), in that order.
 */
package app.ads;

import android.content.DialogInterface;

import com.adsmogo.adapters.api.PublicCustomAdapter;
import com.adsmogo.util.AdsMogoUtilTool;

public final class CustomDownloadConfirmListener implements DialogInterface.OnClickListener
{
  private PublicCustomAdapter adapter;
  
  public CustomDownloadConfirmListener(PublicCustomAdapter paramPublicCustomAdapter)
  {
    this.adapter = paramPublicCustomAdapter;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    AdsMogoUtilTool.a(this.adapter.a.link, this.adapter.a.appName, PublicCustomAdapter.b(this.adapter), this.adapter.a.cpapkg, this.adapter.a.cpaiurl, this.adapter.a.cparurl, this.adapter.a.cpadurl);
    this.adapter.a();
    PublicCustomAdapter.a(this.adapter, this.adapter.getRation().type);
    this.adapter.d();
  }
}
