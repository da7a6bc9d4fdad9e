/*
 * Saves a bitmap to a subfolder of the public Pictures directory and reports the outcome through a
 * callback. savePhoto names the file by the current time, writes it at JPEG quality 100 and closes
 * the stream in every case. Only after a successful write does it ask the media scanner to index
 * the file and call onSavedSuccess.
 */
package com.zaldedor.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public interface SaveResultCallback {
        void onSavedSuccess();

        void onSavedFailed();
    }

    /**
     * Writes the bitmap as a JPEG under the public Pictures folder and lets the media scanner add it
     * to the gallery.
     */
    public static void savePhoto(Context context, Bitmap bitmap, SaveResultCallback callback) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "zaldedor");
        // Millisecond timestamps keep file names apart unless two saves fall in the same
        // millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            dir.mkdirs();
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                // When compress returns false, the early return skips the scan, and finally still
                // closes the stream.
                callback.onSavedFailed();
                return;
            }
            out.flush();
        } catch (IOException e) {
            callback.onSavedFailed();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
        // The scan runs without a completion listener, so success is reported before the gallery
        // has indexed the file.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        callback.onSavedSuccess();
    }
}
