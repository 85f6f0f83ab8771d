package app.ads;

import android.app.Activity;
import android.view.OrientationEventListener;

import com.adsmogo.adview.ShowFullScreenDialog;
import com.adsmogo.util.L;

public final class FullScreenOrientationListener extends
		OrientationEventListener {
	private ShowFullScreenDialog dialog;

	public FullScreenOrientationListener(ShowFullScreenDialog FullScreenDialogObject, Activity activityObject) {
		super(activityObject);
		dialog = FullScreenDialogObject;
	}

	public final void onOrientationChanged(int i) {
		int j = ShowFullScreenDialog.f(dialog).getResources().getConfiguration().orientation;
		if (j == ShowFullScreenDialog.k(dialog)) 
			return;

		synchronized (this) {
			ShowFullScreenDialog.b(dialog, j);
			L.d("AdsMOGO SDK", "Dialog Orientation Changed");
			if (j == 2)
				ShowFullScreenDialog.b(dialog, true);
			else if (j == 1) {
				ShowFullScreenDialog.b(dialog, false);
			}
			if (ShowFullScreenDialog.h(dialog) != null && ShowFullScreenDialog.l(dialog)) {
				ShowFullScreenDialog.a(dialog,ShowFullScreenDialog.m(dialog), ShowFullScreenDialog.l(dialog),ShowFullScreenDialog.n(dialog), ShowFullScreenDialog.o(dialog),ShowFullScreenDialog.p(dialog));
			}
		}
	}
}
