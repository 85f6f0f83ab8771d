package app.ads;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.a.e;
import com.adsmogo.interstitial.AdsMogoConfigInterface;

/**
 * Runnable that builds e from the layout's reference, calls its a(), and then calls
 * AdsMogoLayout.a.
 */
public final class ServerConfigRefreshTask
  implements Runnable
{
  private AdsMogoLayout layout;

  public ServerConfigRefreshTask(AdsMogoLayout layout)
  {
    this.layout = layout;
  }

  @Override
  public final void run()
  {
    new e((AdsMogoConfigInterface)layout.adsMogoLayoutReference.get()).a();
    // Runs only after the e call returns, and is skipped if that call throws.
    AdsMogoLayout.a(layout);
  }
}
