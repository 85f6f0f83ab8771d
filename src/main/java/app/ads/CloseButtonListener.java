package app.ads;

import android.view.View;

import com.adsmogo.adview.p;

public final class CloseButtonListener implements View.OnClickListener {
	public CloseButtonListener(p dialog)
	{
		this.dialog = dialog;
	}
	private p dialog;
	@Override
	public void onClick(View v) {
        if (null != p.b(dialog) && !p.b(dialog).onClickCloseButton())
        {
        	dialog.b();
        }
	}

}
