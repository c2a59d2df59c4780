/*
 * Builds single-thread executors and asynchronous Handlers.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadPools {

    public static final class HandlerFactory {
        public static Handler createHandler(Looper looper) {
            // createAsync returns a Handler whose messages are asynchronous, so synchronization
            // barriers on the looper do not hold them back.
            return Handler.createAsync(looper);
        }
    }

    /**
     * Core size 0, maximum 1 and an unbounded deque mean that extra work queues instead of
     * spawning threads. Tasks therefore run one at a time in submission order. The single thread
     * exits after 15 idle seconds.
     */
    public static ThreadPoolExecutor newThreadPool(String format) {
        NamedThreadFactory threadFactory = new NamedThreadFactory(format);
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
