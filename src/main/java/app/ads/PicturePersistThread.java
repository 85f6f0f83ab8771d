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

    public PicturePersistThread(JavascriptInterface javascriptInterface, String str) {
        this.jsInterface = javascriptInterface;
        this.jsonData = str;
    }

    public final void run() {
        Bundle bundle;
        try {
            String url = URLDecoder.decode(JavascriptInterface.getJsonValue(new JSONObject(this.jsonData), "url"), "utf-8");
            InputStream picture = this.jsInterface.getPicture(url);
            if (picture != null) {
                Bitmap convertStreamToBitmap = Utils.convertStreamToBitmap(picture);
                long currentTimeMillis = System.currentTimeMillis();
                String insertImage = MediaStore.Images.Media.insertImage(this.jsInterface.context.getContentResolver(), convertStreamToBitmap, "picture-" + currentTimeMillis + ".jpg", "");
                if (insertImage == null) {
                    throw new Exception("storePicture error");
                }
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.parse(insertImage));
                this.jsInterface.context.sendBroadcast(intent);
                Message obtainMessage = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.STORE_PICTURE);
                bundle = new Bundle();
                bundle.putBoolean("storePicture", true);
                obtainMessage.setData(bundle);
                this.jsInterface.mHandler.sendMessage(obtainMessage);
                return;
            }
            Message obtainMessage2 = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.STORE_PICTURE);
            bundle = new Bundle();
            bundle.putBoolean("storePicture", false);
            obtainMessage2.setData(bundle);
            this.jsInterface.mHandler.sendMessage(obtainMessage2);
        } catch (Exception e) {
            Message obtainMessage3 = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.STORE_PICTURE);
            bundle = new Bundle();
            bundle.putBoolean("storePicture", false);
            obtainMessage3.setData(bundle);
            this.jsInterface.mHandler.sendMessage(obtainMessage3);
            String errorText = "Exception storePicture event javascript: " + e.getMessage();
            Message obtainMessage4 = this.jsInterface.mHandler.obtainMessage(AdMessageHandler.ERROR);
            Bundle bundle2 = new Bundle();
            bundle2.putString("error.Message", errorText);
            bundle2.putString("error.Action", "storePicture");
            obtainMessage4.setData(bundle2);
            this.jsInterface.mHandler.sendMessage(obtainMessage4);
            LogUtil.addErrorLog(errorText);
        }
    }
}
