package app.ads;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;
import android.widget.Toast;

import com.hkst.babaxiong.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * This class represents a Video Asset, either bundled in the assets dir or
 * given as a path.
 * 
 */
public final class VideoInfo {
    public String assetName;
    /**
     * True exactly when the name holds no "/". getLocalPath tests the name again instead of
     * reading this field.
     */
    public Boolean isLocal;
    public String pngPath;

    /**
     * Constructs a new VideoInfo
     * 
     * @param assetName
     *            the name of the file in the assets dir
     */
    public VideoInfo(String assetName) {
        // A name without "/" is a bundled asset; any name with "/" is used as a path unchanged.
        // pngPath swaps every ".mp4" for ".png", so "intro.mp4" gives "intro.png".
        this.isLocal = Boolean.valueOf(false);
        this.pngPath = assetName.replace(".mp4", ".png");
        this.assetName = assetName;
        if (!this.assetName.contains("/")) {
            this.isLocal = Boolean.valueOf(true);
        }
    }

    /**
     * Returns a local file path for the video asset. If the file does not exist
     * in the location, it creates the necessary directory and copies the asset
     * into it.
     * 
     * @return the path to the local video asset.
     */
    public final String getLocalPath() {
        if (this.assetName.contains("/")) {
            return this.assetName;
        }
	// A bundled asset is copied once to inline/ under the external files dir and reused after
	// that. MainActivity.instance must be set.
	String path = MainActivity.instance.getExternalFilesDir("") + "/inline/" + this.assetName;
        File file = new File(path);
        // Locking on this only keeps two calls on the same instance from copying at once. The
        // toast needs a thread with a Looper.
        synchronized (this) {
            if (!file.exists()) {
                Toast.makeText(MainActivity.instance, "第一次加载较慢，稍等片刻", Toast.LENGTH_SHORT).show();
                // mkdir makes only the last directory level and its result is ignored. A failure
                // shows up as the copy's IOException.
                file.getParentFile().mkdir();
                Context context = MainActivity.instance;
                AssetManager am = context.getAssets();
                // A failed copy is logged and its partial file deleted, so the next call copies
                // again; the path is still returned.
                try (InputStream in = am.open(this.assetName); FileOutputStream out = new FileOutputStream(path)) {
                    FileUtils.copyStream(in, out);

                    out.flush();
                } catch (IOException e) {
                    file.delete();
                    Log.e("tag", "Failed to copy asset file: " + this.assetName, e);
                }
                // This is logged after a failed copy too, so it does not mean the file exists.
                Log.d("test", path + " copy file sdcard");
            } else {
                Log.d("test", path + " already existed");
            }
        }
        // The path is returned whether or not the copy succeeded, so callers must not assume the
        // file exists.
        return path;
    }

    /**
     * Stops at the first dot after the last "/": "a.b.mp4" gives "a", and a name starting with "."
     * gives an empty string.
     */
    public final String getBaseName() {
        // The base name is the text after the last "/" up to the next "."; the added "/" and "."
        // make sure both are found. "clips/intro.mp4" and "intro" both give "intro".
        String localPath = "/" + this.assetName + ".";
        int index_ = localPath.lastIndexOf("/") + 1;
        String tab = localPath.substring(index_, localPath.indexOf(".", index_));
        return tab;
    }
}
