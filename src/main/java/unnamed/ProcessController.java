package unnamed;

import android.content.ComponentName;
import android.content.Context;

import com.hihonor.sceneservice.core.infrastructure.awareness.AwarenessStartReceiver;

/** Turns the AwarenessStartReceiver component on or off (the process is started by awareness only while it is on). */
public final class ProcessController {
    /**
     * Enables (state 1) or disables (state 2) the AwarenessStartReceiver component. Flag 1 is
     * DONT_KILL_APP, so the process is not stopped by the change.
     */
    public static final void setProcessActive(boolean active, String reason) {
        if (active) {
            SceneLog.logDebug("ProcessController", "setActive() called with: reason = " + reason);
            Context context = (Context) SampleActionHandler.resolveFromKoin(Context.class, null, null);
            ComponentName name = new ComponentName(context, AwarenessStartReceiver.class);
            KotlinIntrinsics.checkParameterIsNotNull(context, "context");
            context.getPackageManager().setComponentEnabledSetting(name, 1, 1);
        } else {
            SceneLog.logDebug("ProcessController", "setInactive() called with: reason = " + reason);
            Context context = (Context) SampleActionHandler.resolveFromKoin(Context.class, null, null);
            ComponentName name = new ComponentName(context, AwarenessStartReceiver.class);
            KotlinIntrinsics.checkParameterIsNotNull(context, "context");
            context.getPackageManager().setComponentEnabledSetting(name, 2, 1);
        }
    }
}
