/*
 * Runs one of two deferred cleanups chosen by kind. For kind 1 it clears InnerService's
 * subSceneId, cancels the target's scheduled future, and either stops the service or records a
 * pending stop. For any other kind it removes the calling thread's value from the target
 * ThreadLocal.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.hihonor.sceneservice.core.util.InnerService;

import java.util.concurrent.Future;

/**
 * The target's type must match kind: 1 expects InnerService, and anything else expects
 * ThreadLocal. A mismatch throws ClassCastException.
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
            case 1:
                InnerService innerService = (InnerService) this.target;
                Intrinsics.checkNotNullParameter(innerService, "this$0");
                SceneLog.logInfo("InnerService", "remove end notification.");
                // subSceneId is read through the class, so it is static and clearing it affects
                // every InnerService instance.
                InnerService.subSceneId = null;
                try {
                    Future future = innerService.scheduledTask;
                    if (future != null) {
                        // Passing true interrupts the task if it is running. A throw here is only
                        // logged, so the stop logic below still runs.
                        future.cancel(true);
                    }
                } catch (Throwable e) {
                    SceneLog.logErrorWithThrowable("InnerService", "remove schedule task failed", e);
                }
                // Stop now if allowed, otherwise remember that a stop was requested.
                if (innerService.foreground) {
                    innerService.stopSelf();
                } else {
                    innerService.pendingRun = true;
                }
                return;
            default:
                ((ThreadLocal) this.target).remove();
                return;
        }
    }
}
