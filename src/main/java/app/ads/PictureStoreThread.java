/*
 * Thread that reads a URL from a JSON string, downloads it over HTTP, decodes the body to a
 * bitmap, inserts it into the device image store and then asks the media scanner to index the new
 * entry. Any failure along the way is only logged, and the HTTP client's connection manager is
 * shut down in the finally block whatever happens.
 */
package app.ads;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.adsmogo.ycm.android.ads.util.LogUtil;
import com.adsmogo.ycm.android.ads.util.Utils;

import java.io.File;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * 保存图片
 */
final class PictureStoreThread extends Thread {

	private WebJsBridgeListener owner;
	private final String json;

	PictureStoreThread(WebJsBridgeListener owner, String json) {
		super();
		this.owner = owner;
		this.json = json;
	}

	public final void run() {
		DefaultHttpClient dhc = new DefaultHttpClient();
		try {
			JSONObject obj = new JSONObject(json);
			String addr = Utils.getJsonValue(obj, "url");

			// set URL
			HttpGet hg = new HttpGet(addr);
			hg.addHeader("Connection", "close");
			HttpResponse hr = dhc.execute(hg);

			// get content stream
			InputStream stream = null;
			// Only a 200 response yields a stream; any other status leaves it null, so nothing is
			// saved and nothing is logged.
			if (hr.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = hr.getEntity();
				stream = entity.getContent();
			}

			if (null != stream) {
				Bitmap bitmap = Utils.convertStreamToBitmap(stream);
				long timesstamp = System.currentTimeMillis();
				String uri = MediaStore.Images.Media.insertImage(
						owner.view.getContentResolver(), bitmap, "picture-"
								+ timesstamp + ".jpg", "");
				// insertImage returns null when the insert fails; throwing sends that case into
				// the catch so it gets logged.
				if (null == uri) {
					throw new Exception("storePicture error");
				}
				
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				intent.setData(Uri.parse(uri));
				owner.view.sendBroadcast(intent);
			}
		} catch (Exception e) {
			LogUtil.addErrorLog("Exception addPicture event: " + e.getMessage());
		} finally {
			dhc.getConnectionManager().shutdown();
		}
	}
}
