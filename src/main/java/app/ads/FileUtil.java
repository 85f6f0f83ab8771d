/*
 * Resolves file paths in app storage, preferring external files, and extracts a path's last
 * segment.
 */
package app.ads;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

public final class FileUtil {
    public static String getSdcardFilePath(Context context, String fileName)
    {
        // Falls back to internal storage when external storage is unavailable. The toast needs a
        // thread with a Looper.
        File dir = context.getExternalFilesDir("");
        if (dir == null)
        {
            Toast.makeText(context, "请插入SD卡。", Toast.LENGTH_LONG).show();
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/" + fileName;
    }

    /**
     * Identical to getSdcardFilePath; the name is appended after one "/" without any check.
     */
    public static String getSdcardDirPath(Context context, String file)
    {
        File dir = context.getExternalFilesDir("");
        if (dir == null)
        {
            Toast.makeText(context, "请插入SD卡。", Toast.LENGTH_LONG).show();
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath() + "/" + file;
    }

    public static String getFileName(String path)
    {
        // The leading "/" means lastIndexOf always finds a slash: "x/y.mp4" gives "y.mp4", "y.mp4"
        // gives "y.mp4", and "dir/" gives "".
        String str = "/" + path;
        return str.substring(str.lastIndexOf('/') + 1, str.length());
    }
}
