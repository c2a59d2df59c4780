package unnamed;

public final class ThreadScopedHolder {
    public static final ThreadScopedHolder instance = null;
    public static final ThreadLocal<TaskLoop> threadLocal = new ThreadLocal<>();

    /**
     * Creates one loop per calling thread on first use; later calls on that thread get the same
     * loop.
     */
    public static final TaskLoop current() {
        ThreadLocal<TaskLoop> local = ThreadScopedHolder.threadLocal;
        TaskLoop taskLoop = local.get();
        if (taskLoop == null) {
            taskLoop = new ThreadHolder(Thread.currentThread());
            local.set(taskLoop);
        }
        return taskLoop;
    }
}
