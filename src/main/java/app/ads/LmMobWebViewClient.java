/*
 * WebViewClient for an ad page. When a page finishes loading, it calls the adapter's a(adapter,
 * true, view) hook only if the g object reports ad type 2. Every link navigation is intercepted.
 * The link is opened in an AdsMogoWebView activity, with the adapter registered in ClickRegistry
 * under this client's toString key and that key passed in the extras. If that launch throws, the
 * link opens in the system browser instead.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.adsmogo.adapters.api.LXmXMXoXbAPIAdapter;
import com.adsmogo.adview.AdsMogoWebView;
import com.adsmogo.controller.ClickRegistry;

public final class LmMobWebViewClient extends WebViewClient
{
  private LXmXMXoXbAPIAdapter adapter;

  private LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter)
  {
    this.adapter = adapter;
  }

  /**
   * The byte argument is ignored; the public constructor only delegates to the private one.
   */
  public LmMobWebViewClient(LXmXMXoXbAPIAdapter adapter, byte ignored)
  {
    this(adapter);
  }

  @Override
  public final void onPageFinished(WebView paramWebView, String paramString)
  {
    super.onPageFinished(paramWebView, paramString);
    if (LXmXMXoXbAPIAdapter.g(adapter).getAdType() == 2)
      LXmXMXoXbAPIAdapter.a(adapter, true, paramWebView);
  }

  @Override
  public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
  {
    if (LXmXMXoXbAPIAdapter.a(adapter) != null)
    {
      ClickRegistry.init();
      // This client's identity string serves as the registry key and as the "sendClickSingleton"
      // extra.
      String str = toString();
      try
      {
        Intent localIntent1 = new Intent(LXmXMXoXbAPIAdapter.a(adapter), AdsMogoWebView.class);
        Bundle localBundle = new Bundle();
        localBundle.putString("link", paramString);
        // Registration happens before startActivity, so a failed launch leaves an entry behind,
        // and the catch removes it.
        ClickRegistry.getAdapters().put(str, adapter);
        localBundle.putString("sendClickSingleton", str);
        localIntent1.putExtras(localBundle);
        LXmXMXoXbAPIAdapter.a(adapter).startActivity(localIntent1);
      }
      catch (Exception localException)
      {
        // Falls back to the system browser when the in-app web view cannot be opened.
        ClickRegistry.getAdapters().remove(str);
        Intent localIntent2 = new Intent();
        localIntent2.setAction("android.intent.action.VIEW");
        localIntent2.setData(Uri.parse(paramString));
        LXmXMXoXbAPIAdapter.a(adapter).startActivity(localIntent2);
        LXmXMXoXbAPIAdapter.f(adapter);
      }
    }
    // Always true, so the WebView never loads the URL itself, even when a(adapter) is null and
    // nothing is opened.
    return true;
  }
}
