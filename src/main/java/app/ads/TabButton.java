package app.ads;

import android.content.Context;

/**
 * An image button of a row of tabs: the active one shows its active image, the others linked to it
 * through prevTab/nextTab (or prevButton/nextButton) show their normal image.
 */
public final class TabButton extends AssetImageView {
	private final String normalImage;
	public String activeImage;
	public String selectedImageName;
	public TabButton nextTab, prevTab, nextButton, prevButton;

	public TabButton(Context context, String normalImage) {
		super(context, normalImage);
		this.normalImage = normalImage;
	}

	/**
	 * Active shows activeImage, falling back to selectedImageName. Only activation walks the chain
	 * both ways, so the inactive calls on neighbours never recurse back.
	 */
	public final void setButtonActivity(boolean active) {
		setPic(active ? (activeImage != null ? activeImage : selectedImageName) : normalImage);
		if (active) {
			for (TabButton b = prev(); b != null; b = b.prev())
				b.setButtonActivity(false);
			for (TabButton b = next(); b != null; b = b.next())
				b.setButtonActivity(false);
		}
	}

	/**
	 * prevTab wins over prevButton; next() does the same for nextTab and nextButton.
	 */
	private TabButton prev() {
		return prevTab != null ? prevTab : prevButton;
	}

	private TabButton next() {
		return nextTab != null ? nextTab : nextButton;
	}
}
