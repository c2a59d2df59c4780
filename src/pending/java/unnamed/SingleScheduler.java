/*
 * Runs tasks on a ScheduledThreadPoolExecutor with one core thread, created per scheduler and held
 * in an AtomicReference. scheduleDirect submits a runnable immediately. Each Worker from
 * createWorker submits to the same executor and tracks its tasks in a TaskGroup that it disposes
 * when the worker is disposed. A rejected submission is passed to ErrorReporter and answered with
 * EmptyHandle.INSTANCE instead of an exception.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class SingleScheduler extends Scheduler {
    public static final NamedThreadFactory2 threadFactory;
    public final AtomicReference<ScheduledExecutorService> executor;

    static {
        Executors.newScheduledThreadPool(0).shutdown();
        // The "rx3.single-priority" system property is clamped to the thread priority range 1 to
        // 10, so 12 gives 10, 0 gives 1 and an unset property gives 5.
        int priority = Math.max(1, Math.min(10, Integer.getInteger("rx3.single-priority", 5).intValue()));
        threadFactory = new NamedThreadFactory2("RxSingleScheduler", priority, true);
    }

    public SingleScheduler() {
        AtomicReference<ScheduledExecutorService> atomicReference = new AtomicReference<>();
        this.executor = atomicReference;
        NamedThreadFactory2 namedThreadFactory2 = threadFactory;
        boolean purgeEnabled = SchedulerPools.purgeEnabled;
        ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1, namedThreadFactory2);
        // When SchedulerPools.purgeEnabled is true, cancelled tasks are removed from the queue at
        // once instead of waiting until their turn.
        scheduledThreadPoolExecutor.setRemoveOnCancelPolicy(SchedulerPools.purgeEnabled);
        atomicReference.lazySet(scheduledThreadPoolExecutor);
    }

    @Override
    public final DisposableHandle scheduleDirect(Runnable runnable) {
        TimeUnit timeUnit = TimeUnit.NANOSECONDS;
        Objects.requireNonNull(runnable, "run is null");
        FutureRunner futureRunner = new FutureRunner(runnable);
        try {
            // The returned Future is handed back to the FutureRunner, which is also the handle
            // returned to the caller.
            futureRunner.replaceFuture(((ScheduledExecutorService) this.executor.get()).submit(futureRunner));
            return futureRunner;
        } catch (RejectedExecutionException e) {
            ErrorReporter.reportError(e);
            return EmptyHandle.INSTANCE;
        }
    }

    @Override
    public final Scheduler.Worker createWorker() {
        return new SingleWorker(this.executor.get());
    }

    public static final class SingleWorker extends Scheduler.Worker {
        public volatile boolean disposed;
        public final ScheduledExecutorService executor;
        public final TaskGroup tasks;

        public SingleWorker(ScheduledExecutorService scheduledExecutorService) {
            this.executor = scheduledExecutorService;
            this.tasks = new TaskGroup();
        }

        @Override
        public final DisposableHandle schedule(Runnable runnable, TimeUnit timeUnit) {
            TimeUnit nanoseconds = TimeUnit.NANOSECONDS;
            if (this.disposed) {
                return EmptyHandle.INSTANCE;
            }
            Objects.requireNonNull(runnable, "run is null");
            ScheduledTask task = new ScheduledTask(runnable, this.tasks);
            // The task joins the group before submission, so it is already in the group that
            // dispose() disposes.
            this.tasks.add(task);
            try {
                task.setFuture(this.executor.submit((Callable) task));
                return task;
            } catch (RejectedExecutionException e) {
                // Rejection disposes the whole worker, so every later schedule call returns
                // EmptyHandle.INSTANCE at once.
                dispose();
                ErrorReporter.reportError(e);
                return EmptyHandle.INSTANCE;
            }
        }

        @Override
        public final void dispose() {
            // The volatile flag lets schedule calls on other threads see the disposal; a second
            // dispose() does nothing.
            if (!this.disposed) {
                this.disposed = true;
                this.tasks.dispose();
            }
        }
    }
}
