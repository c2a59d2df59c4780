/*
 * Reads configuration text in one of two ways: a file at a caller-given path, read whole as UTF-8,
 * or an app asset streamed to a handler. The file read reports a missing path, a directory or an
 * I/O error as an empty Optional, while the asset read lets IOException through.
 */
package com.hihonor.intellianalytics.utils.tools;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Optional;

/**
 * Reads the SDK's configuration: a file (urlConfig.txt in the files directory) or an asset.
 */
public class FileManager {
    private final Context context;

    public FileManager(Context context) {
        this.context = context;
    }

    public Optional<String> readUrlConfigFile(String path) {
        File file = new File(path);
        // isFile is false both for a missing path and for a directory, so both return empty before
        // any read.
        if (!file.isFile()) {
            return Optional.empty();
        }
        try {
            return Optional.of(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return Optional.empty();
        }
    }

    public void read(String assetName, StreamHandler handler) throws IOException {
        // try-with-resources closes the stream once the handler returns or throws, so a handler
        // must not keep it.
        try (InputStream inputStream = context.getAssets().open(assetName)) {
            handler.handle(inputStream);
        }
    }

    public interface StreamHandler {
        void handle(InputStream inputStream) throws IOException;
    }
}
