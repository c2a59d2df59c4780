package unnamed;

import android.app.Application;
import android.provider.Settings;

import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Reflection;

/**
 * Reported 2 s after an auto-rotation action (QuickActionHandler): the "action_state" event with
 * the action type and whether auto-rotation is on now (kind is the decompiled lambda's index).
 */
public final class UpdateTask implements Runnable {
    public final String type;
    public final int kind;

    public UpdateTask(String type, int kind) {
        this.type = type;
        this.kind = kind;
    }

    @Override
    public void run() {
        Application app = (Application) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        int rotation = Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        HiAnalyticsUtils.INSTANCE.submitEvent("034000103", "action_state", new TypeStateConsumer(type, rotation));
    }
}
