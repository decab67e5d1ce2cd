package com.nake.modulebase.utils;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and the phone's shared collections.
 */
public class FileUtils {
    /**
     * Adds a copy of the picture file to the gallery (the Pictures collection of MediaStore) and
     * returns its row, or null when the gallery refuses it.
     */
    public static Uri saveImage(Context context, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) return null;
        try (InputStream in = new FileInputStream(file);
             OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            in.transferTo(out);
            return uri;
        } catch (IOException | RuntimeException e) {
            LogUtils.e("saveImage: " + e);
            context.getContentResolver().delete(uri, null, null);
            return null;
        }
    }
}
