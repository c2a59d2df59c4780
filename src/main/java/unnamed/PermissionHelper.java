/*
 * Checks a permission for this process's own pid and uid, not for a caller's; a null permission
 * name is rejected with IllegalArgumentException before the check.
 */
package unnamed;

import android.content.Context;
import android.os.Process;

/**
 * Whether this process holds a permission, as PackageManager.PERMISSION_GRANTED or
 * PERMISSION_DENIED.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission must be non-null");
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
