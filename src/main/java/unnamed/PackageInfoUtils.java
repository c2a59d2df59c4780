package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The version code of this app, sent with the cloud-config requests; 0 when it cannot be read.
 */
public final class PackageInfoUtils {
    private PackageInfoUtils() {
    }

    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            MagicHomeLogger.warn("hn", "getVersionCode: " + e.getMessage());
            return 0L;
        }
    }
}
