/*
 * Wraps a ShowFullScreenDialog in a translucent, untitled, full-screen Dialog on the given
 * activity and builds its content when the dialog is created.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.adsmogo.adview.ShowFullScreenDialog;

public final class FullScreenDialog extends Dialog {
    private ShowFullScreenDialog dialog;

    public FullScreenDialog(ShowFullScreenDialog s, Activity activity, int theme) {
	super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	this.dialog = s;
    }

    //Dialog全屏设置
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
	// Called when the dialog is first shown; the orientation is read from the activity at that
	// moment only.
	super.onCreate(savedInstanceState);
	// The current orientation is handed to setOrientation before build runs.
	ShowFullScreenDialog.setOrientation(this.dialog,
		ShowFullScreenDialog.getActivity(this.dialog).getResources().getConfiguration().orientation);
	ShowFullScreenDialog.build(this.dialog);
    }
}
