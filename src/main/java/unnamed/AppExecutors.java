/*
 * Holds one shared pair of executors and two pool sizes derived from the processor count. One
 * executor runs a task at once on the caller's thread. The other queues the task on the Android
 * main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AppExecutors {

    public static final AppExecutors INSTANCE = new AppExecutors();

    public static final int CORE_POOL_SIZE;

    public static final int MAX_POOL_SIZE;

    public final MainThreadExecutor mainExecutor;

    public final DirectExecutor directExecutor;

    static {
        // With 8 processors, CORE_POOL_SIZE is 9 and MAX_POOL_SIZE is 17.
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        CORE_POOL_SIZE = availableProcessors + 1;
        MAX_POOL_SIZE = availableProcessors * 2 + 1;
    }


    /** 功能描述: 直接执行 */
    public static final class DirectExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    }

    /** 功能描述: UI线程执行 */
    public static final class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            // Posting means the task runs later, even when execute is called from the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public AppExecutors() {
        this.mainExecutor = new MainThreadExecutor();
        this.directExecutor = new DirectExecutor();
    }

}
