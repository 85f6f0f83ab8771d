/*
 * Persists one JSON object per key as a UTF-8 file. Save overwrites the whole file. Load reads it
 * back and returns null when the file is absent or cannot be read or parsed.
 */
package app.ads;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * The analytics cache on disk: one JSON file per app key in the app's files folder.
 */
public final class CacheStore {
    /**
     * The key becomes part of the file name, so each distinct key gets its own file.
     */
    private static File file(Context context, String key) {
        return new File(context.getFilesDir(), "mobclick_agent_cached_" + key);
    }

    /** The stored object, or null when nothing (readable) is stored. */
    public static JSONObject load(Context context, String key) {
        File file = file(context, key);
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[8192];
                // Copies the file in 8 KB chunks until read reports the end of the stream.
                for (int n; (n = in.read(buf)) > 0;) {
                    out.write(buf, 0, n);
                }
            } finally {
                in.close();
            }
            // A read error or malformed JSON lands in the catch below and yields null, so a
            // corrupt file acts like an absent one.
            return new JSONObject(out.toString("UTF-8"));
        } catch (Exception e) {
            AdsLog.errorException("MobclickAgent", "cannot read the message cache", e);
            return null;
        }
    }

    public static void save(Context context, JSONObject jo, String key) throws IOException {
        // FileOutputStream truncates an existing file, so each save replaces that key's whole
        // cache. An IOException goes to the caller.
        FileOutputStream out = new FileOutputStream(file(context, key));
        try {
            out.write(jo.toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}
