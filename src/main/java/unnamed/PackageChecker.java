package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implementations decide whether the given package name counts as a match for this context.
 */
public interface PackageChecker {
    boolean matchesPackage(Context context, String packageName);

    /** Kotlin callers' default form: matches against the context's own package name. */
    default boolean matchesPackage(Context context) {
        return matchesPackage(context, context.getPackageName());
    }

    /** Whether the awareness service package (com.hihonor.awareness) is installed. */
    static boolean isInstalled(Context context) {
        return isInstalled(context, "com.hihonor.awareness");
    }

    static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final class DefaultImpls {
        // Default-argument bridge: always checks against the context's own package name.
        public static boolean matchesPackage(PackageChecker packageChecker, Context context, String packageName,
                int i, Object obj) {
            // The packageName, i and obj arguments are ignored; only the context decides what is
            // matched.
            String packageName2 = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName2, "context.packageName");
            return packageChecker.matchesPackage(context, packageName2);
        }
    }
}
