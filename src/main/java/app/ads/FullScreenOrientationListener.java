/*
 * Relays device rotation to a full-screen dialog. The sensor angle is ignored. Instead, the
 * activity's configured orientation is compared with the one the dialog stores. On a change, the
 * dialog's orientation and landscape flag are updated, and, if it has an adapter and is built, its
 * ad view is laid out again with the stored size.
 */
package app.ads;

import android.app.Activity;
import android.content.res.Configuration;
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
		int orientation = ShowFullScreenDialog.getActivity(dialog).getResources().getConfiguration().orientation;
		// Sensor callbacks arrive often, and returning when nothing changed avoids a re-layout on
		// each one.
		if (orientation == ShowFullScreenDialog.getOrientation(dialog)) 
			return;

		synchronized (this) {
			ShowFullScreenDialog.setOrientation(dialog, orientation);
			L.d("AdsMOGO SDK", "Dialog Orientation Changed");
			// Any orientation value other than landscape or portrait leaves the landscape flag as
			// it was.
			if (orientation == Configuration.ORIENTATION_LANDSCAPE)
				ShowFullScreenDialog.setLandscape(dialog, true);
			else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				ShowFullScreenDialog.setLandscape(dialog, false);
			}
			if (ShowFullScreenDialog.getAdapter(dialog) != null && ShowFullScreenDialog.isBuilt(dialog)) {
				ShowFullScreenDialog.layout(dialog,ShowFullScreenDialog.getAdView(dialog), ShowFullScreenDialog.isBuilt(dialog),ShowFullScreenDialog.getAdWidth(dialog), ShowFullScreenDialog.getAdHeight(dialog),ShowFullScreenDialog.isLandscape(dialog));
			}
		}
	}
}
