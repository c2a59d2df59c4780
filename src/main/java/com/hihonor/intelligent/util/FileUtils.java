package com.hihonor.intelligent.util;

import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Optional;
import java.util.Properties;

/**
 * Stream and file helpers of the SDK.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtil.error("FileUtils", "close failed: " + e.getMessage());
        }
    }

    /**
     * The text of the file, empty when it does not exist or cannot be read.
     */
    public static Optional<String> readUrlConfigFile(String path) {
        try {
            if (!Files.isRegularFile(Paths.get(path))) {
                return Optional.empty();
            }
            return Optional.of(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.error("FileUtils", "read url config failed: " + e.getMessage());
            return Optional.empty();
        }
    }

    /**
     * The properties of an asset file, null when it cannot be read.
     */
    public static Properties loadAssetsProperties(AssetManager assetManager, String fileName) {
        try (InputStream in = assetManager.open(fileName)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch (IOException e) {
            LogUtil.error("FileUtils", "load " + fileName + " failed: " + e.getMessage());
            return null;
        }
    }
}
