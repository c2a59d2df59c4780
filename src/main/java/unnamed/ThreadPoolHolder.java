package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;

public final class ThreadPoolHolder {
    public final RealConnectionPool executor;

    /**
     * Builds a RealConnectionPool on the shared TaskRunner. timeUnit must not be null.
     */
    public ThreadPoolHolder(int i, long j, TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        this.executor = new RealConnectionPool(TaskRunner.INSTANCE, i, j, timeUnit);
    }
}
