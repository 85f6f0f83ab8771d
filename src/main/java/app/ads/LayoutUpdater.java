/*
 * Applies prepared params to adsLayout.e inside the given RelativeLayout when run; AdBannerLayout
 * posts it so the update happens after its size-change callback returns.
 */
package app.ads;

import android.widget.RelativeLayout;

final class LayoutUpdater implements Runnable {

	private final RelativeLayout.LayoutParams params;

	private final RelativeLayout layout;

	private AdBannerLayout owner;

	LayoutUpdater(AdBannerLayout owner, RelativeLayout layout, RelativeLayout.LayoutParams params) {
		this.owner = owner;
		this.layout = layout;
		this.params = params;
	}

	@Override
	public final void run() {
		this.layout.updateViewLayout(owner.adsLayout.e, params);
	}
}
