package app.ads;

import com.adsmogo.adview.AdsMogoLayout;
import com.adsmogo.controller.adsmogoconfigsource.a.ServerConfigLink;

/**
 * Runnable that builds a ServerConfigLink from the layout's reference, calls its a(), and then calls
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
    // Whatever get() returns, including null, is passed to ServerConfigLink unchecked.
    new ServerConfigLink(layout.adsMogoLayoutReference.get()).a();
    // Runs only after the link's call returns, and is skipped if that call throws.
    AdsMogoLayout.a(layout);
  }
}
