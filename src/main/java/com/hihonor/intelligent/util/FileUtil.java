/*
 * One static helper streams a file through an MD5 digest and renders the 16 digest bytes as 32 hex
 * characters.
 */
package com.hihonor.intelligent.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * File helpers of the SDK's uploads.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /**
     * Lower-case hex MD5 of the file, or "" when it cannot be read.
     */
    public static String calculateMd5(String path) {
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // A fixed 8192-byte buffer keeps memory flat: a 20000-byte file is read as 8192, 8192
            // and 3616 bytes.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // %02x pads and prints bytes unsigned, so 10 becomes "0a" and -1 becomes "ff".
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            LogUtil.error("FileUtil", "calculateMd5 failed: " + e.getMessage());
            // Returns an empty string, not null, for a missing or unreadable file.
            return "";
        }
    }
}
