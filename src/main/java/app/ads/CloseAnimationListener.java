/*
 * Reacts only to the end of an animation, by hiding the adapter's overlay and showing its close
 * button; the start and repeat callbacks do nothing.
 */
package app.ads;

import android.view.View;
import android.view.animation.Animation;

import com.adsmogo.adapters.api.PublicCustomAdapter;

public final class CloseAnimationListener implements Animation.AnimationListener {
	
	private PublicCustomAdapter adapter;

	public CloseAnimationListener(PublicCustomAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onAnimationStart(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationEnd(Animation animation) {
		// GONE rather than INVISIBLE, so the overlay also stops taking layout space.
		PublicCustomAdapter.overlay(this.adapter).setVisibility(View.GONE);
		PublicCustomAdapter.f(this.adapter).setCloseButtonVisibility(View.VISIBLE);
	}
}
