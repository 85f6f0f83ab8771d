/*
 * Negative-button handler for the delete confirmation built by VideoItemClickListener: it only
 * dismisses the dialog, and nothing is deleted.
 */
package app.ads;

import android.content.DialogInterface;

final class DeleteCancelListener
  implements DialogInterface.OnClickListener
{
  final VideoItemClickListener owner;

  DeleteCancelListener(VideoItemClickListener listener)
  {
    owner = listener;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
