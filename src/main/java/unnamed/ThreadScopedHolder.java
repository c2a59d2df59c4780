/*
 * Gives each thread its own coroutine EventLoop and creates it on that thread's first request.
 */
package unnamed;

import kotlinx.coroutines.EventLoop;

public final class ThreadScopedHolder {
    public static final ThreadScopedHolder instance = null;
    public static final ThreadLocal<EventLoop> threadLocal = new ThreadLocal<>();

    public static final EventLoop current() {
        ThreadLocal<EventLoop> local = ThreadScopedHolder.threadLocal;
        EventLoop taskLoop = local.get();
        // On a thread's first call, a ThreadHolder bound to that thread is created and cached.
        // Later calls on the same thread return that same loop.
        if (taskLoop == null) {
            taskLoop = new ThreadHolder(Thread.currentThread());
            local.set(taskLoop);
        }
        return taskLoop;
    }
}
