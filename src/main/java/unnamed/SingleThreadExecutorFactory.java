/*
 * A zero-argument function that creates a new single-thread executor on each invoke.
 * HiAnalyticsUtils wraps INSTANCE in a lazy, so only one executor exists there.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SingleThreadExecutorFactory extends Lambda<ExecutorService> implements Function0<ExecutorService> {
    public static final SingleThreadExecutorFactory INSTANCE = new SingleThreadExecutorFactory();

    public SingleThreadExecutorFactory() {
        super(0);
    }

    @Override
    public final ExecutorService invoke() {
        return Executors.newSingleThreadExecutor();
    }
}
