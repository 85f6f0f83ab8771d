package app.ads;

import android.content.Context;

/**
 * An image of the app's assets (or a file, when the name holds "/"), as LocalImageView shows it.
 */
public class AssetImageView extends LocalImageView {
	/**
	 * Adds nothing; imgPath goes to LocalImageView unchanged.
	 */
	public AssetImageView(Context context, String imgPath) {
		super(context, imgPath);
	}
}
