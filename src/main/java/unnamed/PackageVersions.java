package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageVersions {
    // Returns 0 when the package cannot be queried
    public static final long getVersionCode(String packageName, Context context) {
        KotlinIntrinsics.checkParameterIsNotNull(context, "context");
        try {
            // Any failure, including an unknown package, gives 0.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).getLongVersionCode();
        } catch (Throwable th) {
            return 0L;
        }
    }
}
