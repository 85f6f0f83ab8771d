/*
 * Scrollable grid that places video items inside one lazily created BaseLayout using absolute
 * margins. setLP must come first to record the view size. setItemSize then works out how many
 * columns fit, and setEmptyTip must precede addItem. Each added item takes the next grid slot and
 * hides the empty tip.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

public final class VideoGridView extends ScrollView {
	public VideoGridView(Context context) {
		super(context);
	}

	private float horizontalGap = 0.3F;

	private float verticalGap = 0.2F;

	private double itemWidth;

	private double itemHeight;

	private int columns;

	public final void setItemSize(double i, double j) {
		itemWidth = i;
		itemHeight = j;
		// Counts items whose width plus a 0.3 gap fit, with no gap after the last item: width 1000
		// and item width 200 give (1000+60)/260 = 4 columns.
		columns = (int) ((viewWidth + itemWidth * horizontalGap)
				/ (itemWidth + itemWidth * horizontalGap));
	}

	public final RelativeLayout.LayoutParams getItemParams(int i) {
		int j;
		// Slot i sits at column i % columns and row i / columns: with 4 columns and a 200x100
		// item, index 5 gets left 1*260 = 260 and top 1*120 = 120. A columns value of 0 makes this
		// throw ArithmeticException.
		double d = 0.0D + (i % columns) * itemWidth
				* (horizontalGap + 1.0F);
		double d1 = 0.0D + (i / columns) * itemHeight
				* (verticalGap + 1.0F);
		final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) itemWidth, (int) itemHeight);

		j = (int) d;
		lp.setMargins(j, (int) d1, 0, 0);
		return lp;
	}

	private int viewHeight;

	private int viewWidth;

	public BaseLayout container = null;

	/**
	 * The container takes viewWidth and viewHeight at its first creation, so a later setLP doesn't
	 * resize it.
	 */
	private void ensureContainer() {
		if (container != null) {
			return;
		}

		container = new BaseLayout(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewWidth, viewHeight);

		lp.setMargins(0, 0, 0, 0);
		container.setLayoutParams(lp);
		addView(container);
	}

	public ArrayList<BaseLayout> items = new ArrayList<BaseLayout>();

	/**
	 * Needs setEmptyTip called first; otherwise emptyTip is null and the final line throws.
	 */
	public final void addItem(VideoItemView item) {
		ensureContainer();
		// items.size() before the add is the new item's zero-based slot.
		item.setLayoutParams(getItemParams(items.size()));
		items.add(item);
		container.addView(item);
		emptyTip.setVisibility(View.INVISIBLE);
	}

	public final void setLP(RelativeLayout.LayoutParams lp) {
		super.setLayoutParams(lp);
		viewWidth = lp.width;
		viewHeight = lp.height;
	}

	public LocalImageView emptyTip;

	public final void setEmptyTip(LocalImageView view) {
		ensureContainer();

		emptyTip = view;
		emptyTip.setLayoutParams(container.createLayoutParams(0.0D,
				0.2775D, 1.0D, 0.084D));
		container.addView(emptyTip);
		emptyTip.setVisibility(View.VISIBLE);
	}
}
