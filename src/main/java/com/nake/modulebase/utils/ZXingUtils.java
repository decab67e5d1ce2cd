package com.nake.modulebase.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.nake.modulebase.component.InternalProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Code pictures.
 */
public class ZXingUtils {
    /**
     * Writes the bitmap as a JPEG file named name into dir (null: the app's Pictures folder) and
     * returns its path, or null when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, String dir, String name) {
        File folder = dir != null ? new File(dir)
                : InternalProcess.getInstance().getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (folder == null || !folder.isDirectory() && !folder.mkdirs()) return null;
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) return null;
        } catch (IOException e) {
            LogUtils.e("saveBitmap: " + e);
            return null;
        }
        return file.getAbsolutePath();
    }
}
