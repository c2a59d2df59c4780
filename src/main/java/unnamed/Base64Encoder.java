package unnamed;

import android.content.Context;

/**
 * Caller identity check: a package is trusted when it is signed with the same certificate as
 * this app.
 */
public final class Base64Encoder {
    private Base64Encoder() {
    }

    public static boolean checkCallerIdentity(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        String callerSha256 = PackageSignatures.getSignatureSha256(context, packageName);
        return callerSha256 != null
                && callerSha256.equals(PackageSignatures.getSignatureSha256(context, context.getPackageName()));
    }
}
