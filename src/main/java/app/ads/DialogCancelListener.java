/*
 * Dialog button handler that cancels its dialog whichever button was pressed; the adapter passed
 * to the constructor is not stored.
 */
package app.ads;

import android.content.DialogInterface;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class DialogCancelListener implements DialogInterface.OnClickListener
{
  public DialogCancelListener(PublicCustomAdapter paramPublicCustomAdapter) {}
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.cancel();
  }
}
