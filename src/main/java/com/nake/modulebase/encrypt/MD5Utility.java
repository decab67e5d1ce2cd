/*
 * Turns text into its MD5 digest written as hex, hashing the UTF-8 bytes of the text.
 */
package com.nake.modulebase.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5 digests.
 */
public class MD5Utility {
    /** The 32 lower-case hex digits of the text's MD5. */
    public static String enc32(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            // The %02x pads each byte, so 0x0a gives "0a" and not "a", keeping the 16 digest bytes
            // at 32 digits.
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
