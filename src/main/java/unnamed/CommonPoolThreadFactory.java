/*
 * Builds daemon worker threads numbered from a counter the caller supplies, so factories given the
 * same counter share one numbering sequence.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class CommonPoolThreadFactory implements ThreadFactory {
    public final AtomicInteger counter;

    public CommonPoolThreadFactory(AtomicInteger atomicInteger) {
        this.counter = atomicInteger;
    }

    @Override
    public final Thread newThread(Runnable r) {
        // incrementAndGet runs before the name is built, so a fresh counter at 0 yields
        // CommonPool-worker-1 for the first thread.
        Thread thread = new Thread(r, Intrinsics.stringPlus("CommonPool-worker-", Integer.valueOf(this.counter.incrementAndGet())));
        thread.setDaemon(true);
        return thread;
    }
}
