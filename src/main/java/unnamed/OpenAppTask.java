package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import org.koin.core.context.GlobalContext;

import kotlin.jvm.internal.Reflection;

/**
 * Reported 2 s after an OpenApp action (QuickActionHandler): the "action_state" event with the
 * action type and whether an app task is now in front (the app was opened).
 */
public final class OpenAppTask implements Runnable {
    public final String type;

    public OpenAppTask(String type) {
        this.type = type;
    }

    @Override
    public void run() {
        Application app = (Application) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(Application.class), null, null);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        int opened = am != null && !am.getAppTasks().isEmpty() ? 1 : 0;
        HiAnalyticsUtils.INSTANCE.submitEvent("034000103", "action_state", new TypeStateConsumer(type, opened));
    }
}
