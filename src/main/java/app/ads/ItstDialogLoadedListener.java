/*
 * Handles the ad web view finishing its load: it forwards the event to the dialog's own listener
 * and rebuilds the dialog's options. When those options set customClose to false, it shows the
 * built-in close image on the close button. The image is loaded from assets first, with
 * AdsMogoUtilTool's stream as the fallback.
 */
package app.ads;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.adsmogo.util.AdsMogoUtilTool;
import com.adsmogo.ycm.android.ads.conListener.AdWebViewLoadedListener;
import com.adsmogo.ycm.android.ads.util.Utils;
import com.adsmogo.ycm.android.ads.views.ItstDialog;

import java.io.IOException;
import java.io.InputStream;

public final class ItstDialogLoadedListener implements AdWebViewLoadedListener {

	private ItstDialog dialog;
	
	public ItstDialogLoadedListener(ItstDialog dialog) {
		this.dialog = dialog;
	}

    public final void onWebViewLoadFinished() {
        if (dialog.mAdWebLoadedListener != null) {
        	dialog.mAdWebLoadedListener.onWebViewLoadFinished();
        }
        Bundle itstBundle = null;
        // Only MRAID material supplies a bundle from the JavaScript interface; for other material
        // getOptions receives null.
        if (dialog.mAdMaterial.isMraid()) {
            itstBundle = dialog.mWebView.getJavascriptInterface().getItstBundler();
        }
        dialog.mOptions = dialog.getOptions(itstBundle);
        // customClose is a Boolean, so a null or true value leaves the close button untouched.
        if ((dialog.mOptions != null)
            	&& (dialog.mOptions.customClose != null)
            	&& !dialog.mOptions.customClose) {
            Bitmap adBitmap = Utils.loadAssetsBitmap(dialog.mContext, "ycm_mraid_close.png");
            
            // assets 中取不到关闭图片时，改用 AdsMogoUtilTool 返回的流
            if (adBitmap == null) {
                InputStream is = AdsMogoUtilTool.b(dialog.mContext,"ycm_mraid_close.png");
                try {
                    // A null stream or read failure is printed and leaves adBitmap null, and the
                    // button is still shown with that bitmap.
                    adBitmap = Utils.convertStreamToBitmap(is);
                } catch (NullPointerException exception) {
                    exception.printStackTrace();
                } catch (IOException exception) {
                    exception.printStackTrace();
                } finally {
                    // The stream is closed whether or not conversion succeeded.
                    Utils.closeStream(is);
                }
            }
            dialog.mCloseButton.setVisibility(View.VISIBLE);
            dialog.mCloseButton.setImageBitmap(adBitmap);
            dialog.mCloseButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
            dialog.mCloseButton.requestLayout();
        }
    }

}
