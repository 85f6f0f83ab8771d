/*
 * Background thread that saves a picture requested by web content to the device's image store. It
 * reads a URL from the JSON payload, fetches the image through the JavaScript interface, inserts
 * it into MediaStore and broadcasts a media-scan intent for the new entry. Every path posts a
 * STORE_PICTURE message with a storePicture flag to the interface's handler. Exceptions also post
 * an ERROR message carrying the text and the action name, and are logged.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;

import com.adsmogo.ycm.android.ads.listener.JavascriptInterface;
import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;
import com.adsmogo.ycm.android.ads.views.AdMessageHandler;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;

import org.json.JSONObject;

public final class PicturePersistThread extends Thread {
    private JavascriptInterface jsInterface;
    private final String jsonData;

    public PicturePersistThread(JavascriptInterface javascriptInterface, String json) {
        this.jsInterface = javascriptInterface;
        this.jsonData = json;
    }

    public final void run() {
        Bundle bundle;
        try {
            // The JSON's url field is URL-decoded, e.g. "a%2Fb.jpg" becomes "a/b.jpg". A malformed
            // payload throws and lands in the catch.
            String url = URLDecoder.decode(JavascriptInterface.getJsonValue(new JSONObject(this.jsonData), "url"), "utf-8");
            InputStream picture = this.jsInterface.getPicture(url);
            // A null stream means nothing was fetched. It takes the false branch below without an
            // ERROR message.
            if (picture != null) {
                Bitmap bitmap = Utils.convertStreamToBitmap(picture);
                long timestamp = System.currentTimeMillis();
                // The title embeds the current millisecond time, e.g. "picture-123456.jpg".
                // insertImage returns null on failure, which is turned into an exception so that
                // it takes the error path.
                String imageUri = MediaStore.Images.Media.insertImage(this.jsInterface.context.getContentResolver(), bitmap, "picture-" + timestamp + ".jpg", "");
                if (imageUri == null) {
                    throw new Exception("storePicture error");
                }
                // The scan broadcast lets the media scanner pick up the new entry.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.parse(imageUri));
                this.jsInterface.context.sendBroadcast(intent);
                Message message = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.STORE_PICTURE);
                bundle = new Bundle();
                bundle.putBoolean("storePicture", true);
                message.setData(bundle);
                this.jsInterface.mHandler.sendMessage(message);
                // Returning here stops the false result below from also being sent.
                return;
            }
            Message message = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.STORE_PICTURE);
            bundle = new Bundle();
            bundle.putBoolean("storePicture", false);
            message.setData(bundle);
            this.jsInterface.mHandler.sendMessage(message);
        } catch (Exception e) {
            // The false result is sent first so the handler gets a storePicture outcome, and the
            // separate ERROR message follows it.
            Message message = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.STORE_PICTURE);
            bundle = new Bundle();
            bundle.putBoolean("storePicture", false);
            message.setData(bundle);
            this.jsInterface.mHandler.sendMessage(message);
            String errorText = "Exception storePicture event javascript: " + e.getMessage();
            Message errorMessage = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.ERROR);
            Bundle errorBundle = new Bundle();
            errorBundle.putString("error.Message", errorText);
            errorBundle.putString("error.Action", "storePicture");
            errorMessage.setData(errorBundle);
            this.jsInterface.mHandler.sendMessage(errorMessage);
            LogUtil.addErrorLog(errorText);
        }
    }
}
