/*
 * Reads an installed package's version name and 64-bit version code through PackageManager. Any
 * failure becomes a fallback value instead of an exception. Callers share the single instance.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageVersionUtil {
    public static final PackageVersionUtil instance = new PackageVersionUtil();

    public final String getVersionName(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        try {
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName;
        } catch (Throwable e) {
            // A missing package, for example, is logged under the "PackageUtil" tag, and the empty
            // string is returned.
            CryptoProviderUtil.logError("getVersionName: throw throwable, ", e, "PackageUtil");
            return "";
        }
    }

    public final long getVersionCode(Context context, String packageName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        try {
            // getLongVersionCode combines versionCodeMajor in the upper 32 bits with versionCode
            // in the lower 32 bits.
            long versionCode = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).getLongVersionCode();
            return versionCode;
        } catch (Throwable e) {
            // Unlike getVersionName, a failure here is not logged, so 0 cannot be told apart from
            // a real zero code.
            return 0L;
        }
    }
}
