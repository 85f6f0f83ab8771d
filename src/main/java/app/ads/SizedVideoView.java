/*
 * VideoView whose measured size comes from the width and height passed to its constructor.
 */
package app.ads;

import android.content.Context;
import android.widget.VideoView;

public final class SizedVideoView extends VideoView {
	private int width;
	private int height;

	public SizedVideoView(final Context context, final int width,
			final int height) {
		super(context);
		this.width = width;
		this.height = height;
	}

	protected final void onMeasure(final int width, final int height) {
		// getDefaultSize keeps the stored size only for an UNSPECIFIED spec; under AT_MOST or
		// EXACTLY, the size from the parent's spec wins.
		this.setMeasuredDimension(getDefaultSize(this.width, width),
				getDefaultSize(this.height, height));
	}
}
