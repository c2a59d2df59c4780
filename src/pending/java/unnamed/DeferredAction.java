package unnamed;

import android.os.SystemClock;

import com.hihonor.sceneservice.core.util.InnerService;

import java.util.Objects;
import java.util.concurrent.Future;

/**
 * The target's type must match kind: 0 expects EventDbHelper, 1 expects InnerService, and anything
 * else expects ThreadLocal. A mismatch throws ClassCastException.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeferredAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                EventDbHelper eventDbHelper = (EventDbHelper) this.target;
                Objects.requireNonNull(eventDbHelper);
                // Set before the purge runs, so it records when clearing started, not when it
                // finished.
                eventDbHelper.lastClearTime = SystemClock.elapsedRealtime();
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int intValue = ((Integer) AppConfigUtils.retryWithFallback(0, new PurgeEventsTask(eventDbHelper))).intValue();
                boolean z = DebugFlags.ENABLED;
                Logger2.log("EventSqliteHandler", TextUtils2.newBuilder("doClearDeletableEvents spendTime=").append(
                        TimeFormat.format(elapsedRealtimeNanos)).append(",delNum=").append(intValue).append(
                        "").toString());
                return;
            case 1:
                InnerService innerService = (InnerService) this.target;
                InnerService.Companion companion = InnerService.Companion;
                Intrinsics.checkNotNullParameter(innerService, "this$0");
                LogUtil.info("InnerService", "remove end notification.");
                // Static field, so clearing it affects every instance.
                InnerService.endNotification = null;
                try {
                    Future future = innerService.scheduleTask;
                    if (future != null) {
                        // true interrupts the task if it is already running.
                        future.cancel(true);
                    }
                } catch (Throwable e) {
                    LogUtil.error("InnerService", "remove schedule task failed", e);
                }
                // Stop now if allowed, otherwise remember that a stop was requested.
                if (innerService.readyToStop) {
                    innerService.stopSelf();
                } else {
                    innerService.stopRequested = true;
                }
                return;
            // Removes the value only for the thread that runs this Runnable.
            default:
                ((ThreadLocal) this.target).remove();
                return;
        }
    }
}
