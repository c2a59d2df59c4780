package unnamed;

import android.os.Build;

/** Tells Honor devices, which carry the Honor framework API, from others. */
public final class BrandChecker {
    private BrandChecker() {
    }

    public static boolean isHonorDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }
}
