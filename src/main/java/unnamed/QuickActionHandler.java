/*
 * A singleton that reports quick-action analytics and schedules a delayed follow-up task for each
 * recognised action type. executeAction first submits a success event, then chooses a task and
 * delay by the action type string. It also checks whether screen rotation is locked, which it does
 * only when the platform SDK level is 33 or higher.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.annotation.SuppressLint;

import com.hihonor.android.app.WindowManagerEx;
import com.hihonor.android.os.Build;

import java.util.LinkedHashMap;

public final class QuickActionHandler implements KoinComponent {
    public static final QuickActionHandler INSTANCE = new QuickActionHandler();

    public final boolean isAndroid13OrLater() {
        try {
            // Any Throwable, including one raised while reading this vendor field, is treated as
            // an older platform.
            return Build.VERSION.MAGIC_SDK_INT >= 33;
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Returns false below SDK 33 and when the rotation query throws.
     */
    public final boolean isRotationLocked() {
        boolean locked = false;
        try {
            if (isAndroid13OrLater()) {
                locked = WindowManagerEx.isRotationFrozen();
            }
            return locked;
        } catch (Throwable unused) {
            return locked;
        }
    }

    public final void reportStart(ResultConsumer<LinkedHashMap<String, String>> resultConsumer) {
        HiAnalyticsUtils.INSTANCE.submitEvent("034000100", "action_start", resultConsumer);
    }

    @SuppressLint("MissingPermission")
    public final void executeAction(String type, String extra) {
        // The success event is submitted for every type, including types the switch below ignores.
        HiAnalyticsUtils.INSTANCE.submitEvent("034000101", "action_suc", new MapConsumer(type, extra, 0));
        switch (type) {
            case "OpenAutomaticRotation":
            case "CloseAutomaticRotation":
                // The rotation, NFC, hotspot, e-book and app cases wait 2000 ms before their task
                // runs.
                ThreadPoolUtil.INSTANCE.schedule2(new UpdateTask(type, 1), 2000L);
                return;
            case "OpenNFC":
            case "CloseNFC":
                ThreadPoolUtil.INSTANCE.schedule2(new MultiTaskRunnable(type, 2), 2000L);
                return;
            case "OpenPersonalHotspot":
            case "ClosePersonalHotspot":
                ThreadPoolUtil.INSTANCE.schedule2(new DeferredActionRunnable(type, 1), 2000L);
                return;
            case "OpenEbookMode":
            case "CloseEbookMode":
                ThreadPoolUtil.INSTANCE.schedule2(new EbookModeReporter(type), 2000L);
                return;
            case "OpenApp":
                ThreadPoolUtil.INSTANCE.schedule2(new OpenAppTask(type), 2000L);
                return;
            case "PlayNextMusic":
            case "PlayMusic":
            case "PlayPreviousMusic":
            case "PauseMusic":
            case "PlayLastMusic":
                // The music cases wait 3000 ms.
                ThreadPoolUtil.INSTANCE.schedule2(new DeferredUiTask(type, 2), 3000L);
                return;
            // Unrecognised types get the analytics event only, with no follow-up task.
            default:
                return;
        }
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
