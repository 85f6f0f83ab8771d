package app.ads;

import android.content.DialogInterface;

/**
 * Button handler that cancels the dialog, so any cancel listener runs. The constructor argument is
 * ignored.
 */
final class DialogCancelListener2
  implements DialogInterface.OnClickListener
{
  DialogCancelListener2(AdapterEventListener paramAdapterEventListener)
  {
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
