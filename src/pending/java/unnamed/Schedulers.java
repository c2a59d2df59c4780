/*
 * Builds the main-thread Scheduler once, in the static initializer, from MainSchedulerCallable,
 * and returns it from getScheduler. A null result or any exception during creation is passed to
 * ThrowableUtils.propagate and thrown, so initialization does not complete with MAIN_THREAD null.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.Objects;

public final class Schedulers {
    public static final Scheduler MAIN_THREAD;

    static {
        MainSchedulerCallable callable = MainSchedulerCallable.INSTANCE;
        Scheduler created;
        try {
            created = (Scheduler) callable.call();
            if (created == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
        } catch (Throwable e) {
            throw ThrowableUtils.propagate(e);
        }
        MAIN_THREAD = created;
    }

    public static Scheduler getScheduler() {
        Scheduler scheduler = MAIN_THREAD;
        Objects.requireNonNull(scheduler, "scheduler == null");
        return scheduler;
    }

    /**
     * The holder class defers creating the Handler on the main looper until the class is first
     * used.
     */
    public static final class MainThreadHolder {
        public static final HandlerScheduler mainThreadScheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()));
    }
}
