/*
 * Declares Context-based checks and toggles, each reporting its outcome as a boolean.
 */
package unnamed;

import android.content.Context;

public interface PermissionGate {
    boolean applySetting(boolean enable, Context context);

    boolean checkPermission(Context context, boolean silent);

    boolean applyFlag(boolean flag, Context context);

    boolean isAvailable(Context context, int code);

    boolean updateState(boolean state, Context context);
}
