/*
 * Shows a bitmap loaded from either a file path or the app's assets, always decoded at half width
 * and half height.
 */
package app.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;

public class LocalImageView extends ImageView{

	private static Bitmap decodeFile(String imgPath) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inSampleSize 2 keeps every second pixel in each dimension, so a 400x200 image
			// decodes to 200x100, a quarter of the memory.
			options.inSampleSize = 2;
			bitmap = BitmapFactory.decodeFile(imgPath, options);
		} catch (Exception e) {
		}
		// Returns null when decoding fails or throws.
		return bitmap;
	}

	/**
	 * @param imgPath  图片存放的文件名,例如 image.png
	 * @param c 上下文
	 */
	private static Bitmap decodeAsset(String imgPath,Context c){
		Bitmap bitmap = null;
		AssetManager asset = c.getAssets();
		try {
			InputStream is = asset.open(imgPath);
			BitmapFactory.Options opts = new BitmapFactory.Options();
		    opts.inSampleSize = 2;
		    bitmap = BitmapFactory.decodeStream(is, null, opts);
		    is.close();
		} catch (Exception e) {
		}
		return bitmap;    
	}
	
	public LocalImageView(Context context) {
		super(context);
	}

	/**
	 * FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
	 */
	public LocalImageView(Context context, String imgPath) {
		this(context);

		setPic(imgPath);
		this.setScaleType(ScaleType.FIT_XY);
	}

	public void setPic(String imgPath) {
		Bitmap resBitmap;
		Context c = this.getContext();
		// imgPath must be non-null. A name containing a slash, e.g. /sdcard/ad.png, is read as a
		// file; a bare name such as image.png is opened from assets.
		if (imgPath.contains("/")) {
			// file path
			resBitmap = decodeFile(imgPath);
		} else {
			// assets
			resBitmap = decodeAsset(imgPath, c);
		}

		// A null bitmap from a failed decode leaves the view with no image.
		this.setImageBitmap(resBitmap);
	}
}
