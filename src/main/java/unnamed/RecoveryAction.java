package unnamed;

import android.content.Context;

/**
 * One recovery step RecoveryManager runs by name ("sync", ...). tryRecover returns whether the
 * step succeeded; getSessionId is the step's name.
 */
public abstract class RecoveryAction {
    public abstract boolean tryRecover(Context context);

    public abstract String getSessionId();
}
