package unnamed

/** Runs a task on the app's worker pool (ThreadPoolUtil) instead of the calling thread. */
object TaskDispatcher {
    fun dispatch(task: () -> Unit) {
        ThreadPoolUtil.execute(Runnable { task() })
    }
}
