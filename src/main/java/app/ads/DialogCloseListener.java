package app.ads;

import android.view.View;

import com.adsmogo.adview.ShowFullScreenDialog;

public final class DialogCloseListener
  implements View.OnClickListener
{
  private ShowFullScreenDialog dialog;

  public DialogCloseListener(ShowFullScreenDialog paramShowFullScreenDialog)
  {
    dialog = paramShowFullScreenDialog;
  }

  @Override
  public final void onClick(View paramView)
  {
    // The dialog closes unless a listener is present and its onClickCloseButton returns true.
    if ((ShowFullScreenDialog.getAdapter(dialog) == null) || (!ShowFullScreenDialog.getAdapter(dialog).onClickCloseButton()))
      dialog.closeDialog();
  }
}
