/*
 * Dialog button handler that cancels its dialog; the constructor argument is not stored.
 */
package app.ads;

import android.content.DialogInterface;

final class ApkDownloadCancelListener
  implements DialogInterface.OnClickListener
{
  ApkDownloadCancelListener(AdapterEventListener owner)
  {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
  }
}
