// Stand-in for the Honor push SDK's request helpers (not served by any registry): the request
// header and the SDK's exception wrapping.
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PushSdkUtils {
    private PushSdkUtils() {
    }

    public static Map<String, String> buildHeader(Context context) {
        Map<String, String> header = new HashMap<>();
        header.put("package_name", context.getPackageName());
        return header;
    }

    public static RuntimeException wrapException(Exception e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
    }
}
