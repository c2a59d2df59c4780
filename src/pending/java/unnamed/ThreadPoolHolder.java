package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

public final class ThreadPoolHolder {
    public final TaskExecutor executor;

    /**
     * Builds a TaskExecutor with the default thread factory. timeUnit must not be null.
     */
    public ThreadPoolHolder(int i, long j, TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.executor = new TaskExecutor(ThreadFactories.defaultFactory, i, j, timeUnit);
    }
}
