/*
 * Wraps a task so running it never lets a Throwable escape: a null task is logged as a warning and
 * skipped, and any failure is logged with its full stack trace.
 */
package unnamed;

public final class SafeTaskRunnable implements Runnable {
    public final Runnable task;

    public SafeTaskRunnable(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void run() {
        Runnable runnable = this.task;
        if (runnable == null) {
            Logger2.logWarn("TaskThread", "InnerTaskNew realTask null");
            return;
        }
        try {
            runnable.run();
        } catch (Throwable th) {
            Object[] objArr = {AndroidUtils.stackTraceToString(th)};
            LogPrinter printer = Logger2.printer;
            Logger2.logError("TaskThread", String.format("InnerTaskNew error has happened,error=%s", objArr));
        }
    }
}
