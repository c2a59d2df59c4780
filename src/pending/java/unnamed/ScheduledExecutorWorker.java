/*
 * Worker backed by its own single-thread ScheduledThreadPoolExecutor that runs submitted tasks as
 * soon as the thread is free and can be disposed once, which shuts the executor down. Each task is
 * wrapped in a ScheduledRunnable that may be registered with a parent container; after disposal,
 * schedule calls return a no-op disposable instead.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class ScheduledExecutorWorker extends Scheduler.Worker {
    public final ScheduledThreadPoolExecutor executor;
    public volatile boolean disposed;

    public ScheduledExecutorWorker(ThreadFactory threadFactory) {
        boolean purgeEnabled = SchedulerPoolConfig.purgeEnabled;
        ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, threadFactory);
        // Whether cancelled tasks leave the queue follows the shared purge setting.
        executor.setRemoveOnCancelPolicy(SchedulerPoolConfig.purgeEnabled);
        this.executor = executor;
    }

    public final ScheduledRunnable scheduleActual(Runnable runnable, TimeUnit timeUnit, DisposableContainer parent) {
        Objects.requireNonNull(runnable, "run is null");
        ScheduledRunnable task = new ScheduledRunnable(runnable, parent);
        // If the parent refuses the task, it is returned without ever being submitted.
        if (parent != null && !parent.add(task)) {
            return task;
        }
        try {
            // Submitted for immediate execution; no delay is applied here.
            task.setFuture(this.executor.submit((Callable) task));
        } catch (RejectedExecutionException rejectedExecutionException) {
            if (parent != null) {
                parent.delete(task);
            }
            ErrorReporter.reportError(rejectedExecutionException);
        }
        return task;
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        return this.scheduleWithUnit(runnable, null);
    }

    @Override
    public final Disposable scheduleWithUnit(Runnable runnable, TimeUnit timeUnit) {
        if (this.disposed) {
            return NoOpDisposable.INSTANCE;
        }
        return this.scheduleActual(runnable, timeUnit, null);
    }

    @Override
    public final void dispose() {
        // The flag makes dispose act only once; shutdownNow interrupts running work and drops
        // queued tasks.
        if (!this.disposed) {
            this.disposed = true;
            this.executor.shutdownNow();
        }
    }
}
