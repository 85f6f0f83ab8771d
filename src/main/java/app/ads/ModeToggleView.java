package app.ads;

import android.content.Context;

import com.hkst.babaxiong.MainActivity;

/**
 * The baby-mode lock icon. A click asks for a random number (NumberChoiceClickListener); the right
 * choice flips the mode (ModeToggleListener) and tells modelCallback.
 */
public final class ModeToggleView extends BaseLayout {
	/**
	 * One-based option number that ModeToggleListener compares with which + 1; 0 until set.
	 */
	int choice;
	AssetImageView modelIcon;
	BooleanCallback modelCallback;

	public ModeToggleView(Context context) {
		super(context);
		boolean babyMode = MainActivity.context.getSharedPreferences("USER", Context.MODE_PRIVATE).getBoolean("BBXBAOBAOMODEL", false);
		// The starting icon follows the stored flag, as ModeToggleListener sets it after each
		// toggle.
		modelIcon = new AssetImageView(context, babyMode ? "mama_model.png" : "baobao_model.png");
		addView(modelIcon);
		setOnClickListener(new NumberChoiceClickListener(this));
	}

	public final void setDelegate(BooleanCallback callback) {
		modelCallback = callback;
	}

	@Override
	public void refreshSize() {
		// The icon fills the whole toggle.
		modelIcon.setLayoutParams(createLayoutParams(0, 0, 1, 1));
	}
}
