/*
 * Shrinks text for sending by gzipping its UTF-8 bytes and writing the result as single-line
 * Base64; null, empty or failing input comes back unchanged.
 */
package com.nake.modulebase.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

/**
 * Compresses text for sending: gzip, then Base64.
 */
public class GZIPUtil {
    public static String compress(String text) {
        if (text == null || text.isEmpty()) return text;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The gzip stream must be closed before the bytes are read, because closing writes the
            // gzip trailer.
            try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                gzip.write(text.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            return text;
        }
    }
}
