/*
 * Offers shared ways to run work: a lazily built bounded pool, a main-thread Handler for delayed
 * posts, a lazily created single-thread scheduler and a single-thread executor. Pool threads come
 * from SceneThreadFactory and are named SceneThread-N. Tasks the saturated pool refuses reach
 * LogRejectedHandler, which only logs them, so they never run.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 *
 * Thread pool
 */
internal object ThreadPoolUtil {

    private const val TAG = "ThreadPoolUtil"

    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    private val scheduledExecutorService by lazy { Executors.newScheduledThreadPool(1) }

    /**
     * Example: 8 cores gives a core size of 9 and a maximum of 16; for any core count of at least
     * one, core never exceeds max.
     */
    private val corePoolSize = Runtime.getRuntime().availableProcessors() + 1

    private val maxPoolSize = Runtime.getRuntime().availableProcessors() * 2

    val singleThreadExecutor by lazy { Executors.newSingleThreadExecutor() }

    @Volatile
    private var executor: ThreadPoolExecutor? = null

    fun execute(runnable: Runnable) {
        // Double-checked locking with the @Volatile field builds the pool once, on the first call.
        if (executor == null) {
            synchronized(this) {
                if (executor == null) {
                    // With a queue of 100, threads beyond the core size start only once 100 tasks
                    // are waiting; with max threads busy and 100 queued, a new task is rejected.
                    executor =
                        ThreadPoolExecutor(
                            corePoolSize,
                            maxPoolSize,
                            60L,
                            TimeUnit.SECONDS,
                            LinkedBlockingQueue<Runnable>(100),
                            SceneThreadFactory(),
                            LogRejectedHandler()
                        )
                }
            }
        }
        // The field is never reset to null, so it is set by this point.
        executor!!.execute(runnable)
    }

    /**
     * The runnable runs on the main thread after delay milliseconds.
     */
    fun postDelayed(runnable: Runnable, delay: Long) {
        mainHandler.postDelayed(runnable, delay)
    }

    /**
     * A single scheduler thread runs delayed tasks one at a time; the returned Future can cancel a
     * task before it starts.
     */
    fun schedule2(runnable: Runnable, delay: Long): Future<*> {
        return scheduledExecutorService.schedule(runnable, delay, TimeUnit.MILLISECONDS)
    }

    private class SceneThreadFactory : ThreadFactory {
        /**
         * Threads join the security manager's group when one is installed, otherwise the group of
         * the thread that creates this factory.
         */
        private val threadGroup: ThreadGroup = run {
            val securityManager = System.getSecurityManager()
            if (securityManager != null) {
                securityManager.threadGroup
            } else {
                Thread.currentThread().threadGroup as ThreadGroup
            }
        }
        private val threadCounter: AtomicInteger = AtomicInteger(1)
        private val namePrefix: String = "SceneThread"

        override fun newThread(runnable: Runnable): Thread {
            val threadName: String = namePrefix + "-" + threadCounter.getAndIncrement()
            // A stack size of 0 leaves the stack size at the platform default.
            val thread = Thread(threadGroup, runnable, threadName, 0)
            // A new thread inherits the daemon flag from its creator; it is forced off so pool
            // threads are never daemons.
            if (thread.isDaemon) {
                SceneLog.logDebug(TAG, "newThread: thread is daemon.")
                thread.isDaemon = false
            }
            SceneLog.logDebug(TAG, "newThread: new thread, $threadName, ${thread.id}")
            return thread
        }
    }

    private class LogRejectedHandler : RejectedExecutionHandler {
        /**
         * The rejected task is neither run nor rethrown, so the caller of execute gets no signal.
         */
        override fun rejectedExecution(runnable: Runnable, executor: ThreadPoolExecutor) {
            SceneLog.logDebug(TAG, "rejectedExecution() called with: runnable = [$runnable], executor = [$executor]");
        }
    }

}
