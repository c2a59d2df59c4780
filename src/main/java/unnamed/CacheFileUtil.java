package unnamed;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The cloud-config cache file: Base64 text (no line wraps) of the cache map's JSON, as AppConfig
 * reads it back at start.
 */
public final class CacheFileUtil {
    private CacheFileUtil() {
    }

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static void write(String path, String data) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            MagicHomeLogger.warn("f90", "failed to create cache dir");
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            MagicHomeLogger.warn("f90", "exception when writing file");
        }
    }
}
