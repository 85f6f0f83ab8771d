/*
 * Background thread that saves a picture from a URL to the device's image store. It opens the URL
 * through the controller, decodes a Bitmap, inserts it into MediaStore under a name built from the
 * current time, then broadcasts a media-scan request for the returned location. An exception at
 * any step is logged instead of being thrown.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.adsmogo.mriad.controller.AdsMogoUtilityController;
import com.adsmogo.util.L;

import java.io.InputStream;

public final class PictureSaveThread extends Thread
{
    private final String url;
    private AdsMogoUtilityController controller;

    public PictureSaveThread(AdsMogoUtilityController paramAdsMogoUtilityController, String paramString)
    {
        this.controller = paramAdsMogoUtilityController;
        this.url = paramString;
    }

    @Override
    public final void run() {
        try {
            InputStream localInputStream;
            // A null stream ends the thread silently with nothing saved.
            if ((localInputStream = AdsMogoUtilityController.openPicture(controller, this.url)) != null)
            {
                Bitmap localBitmap = AdsMogoUtilityController.decodePicture(controller, localInputStream);
                long l = System.currentTimeMillis();
                String filePath;

                // The title embeds the time in milliseconds, so a time of 123456789 gives
                // picture-123456789.jpg; insertImage returns null when the insert fails, which is
                // logged and ends the run.
                if ((filePath = MediaStore.Images.Media.insertImage(controller.context.getContentResolver(), localBitmap, "picture-" + l + ".jpg", "")) == null)
                {
                    L.e("AdsMOGO SDK", "MOGORM storePicture filePath is null");
                    return;
                }

                Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                localIntent.setData(Uri.parse(filePath));
                controller.context.sendBroadcast(localIntent);
            }
            return;
        }
        catch (Exception localException)
        {
            String str = "Exception addPicture event: " + localException.getMessage();
            L.e("AdsMOGO SDK", "MOGORM storePicture err:" + str);
        }
    }
}
