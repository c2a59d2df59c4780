package unnamed

internal abstract class TaskLoop : DispatcherBase() {
    // Use count: a use with the unconfined flag adds 1 shl 32, any other use adds 1.
    private var unconfinedCount: Long = 0
    private var shuttingDown = false
    private var taskQueue: ArrayQueue<TaskRunnable2<*>>? = null

    fun enqueueTask(task: TaskRunnable2<*>) {
        val eventQueue = taskQueue ?: ArrayQueue<TaskRunnable2<*>>().also {
            taskQueue = it
        }
        val elements = eventQueue.a
        val tail = eventQueue.c
        elements[tail] = task
        // Masking with size - 1 wraps the index and needs a power-of-two length, e.g. length 16
        // and tail 15 gives 0; doubling keeps that.
        eventQueue.c = (tail + 1) and (elements.size - 1)
        val head = eventQueue.b
        // Equal indices right after an insert mean full, since an empty queue also has them equal.
        if (eventQueue.c == head) {
            // Queue is full: double the array and move the wrapped part behind the rest
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            eventQueue.a.copyInto(
                newElements,
                destinationOffset = eventQueue.a.size - eventQueue.b,
                endIndex = eventQueue.b
            )
            eventQueue.a = newElements
            eventQueue.b = 0
            // The old elements now sit in order from 0 to size - 1.
            eventQueue.c = size
        }
    }

    /**
     * Return `true` if there was a task processed.
     */
    fun runNextTask(): Boolean {
        val eventQueue = taskQueue ?: return false
        val head = eventQueue.b
        var task: TaskRunnable2<*>? = null
        if (head != eventQueue.c) {
            val elements = eventQueue.a
            task = elements[head] as TaskRunnable2<*>
            // Cleared so the queue holds no reference to a taken task.
            elements[head] = null
            eventQueue.b = (head + 1) and (elements.size - 1)
        }
        if (task == null) return false
        task.run()
        return true
    }


    /**
     * Unconfined uses count in the upper 32 bits, others in the lower, e.g. two unconfined and one
     * other use give 0x200000001.
     */
    fun unitFor(unconfined: Boolean): Long = if (unconfined) 0x100000000L else 1L

    fun incrementUseCount(unconfined: Boolean) {
        unconfinedCount += unitFor(unconfined)
        // Any other use marks the loop for shutdown once the count falls to zero.
        if (!unconfined) shuttingDown = true
    }

    fun isUnconfined(): Boolean = unconfinedCount >= unitFor(true)

    fun decrementUseCount(unconfined: Boolean) {
        unconfinedCount -= unitFor(unconfined)
        // shutdown runs only once the count reaches zero or below.
        if (unconfinedCount > 0) return
        if (shuttingDown) shutdown()
    }

    /** Runs one queued task; returns 0 if a task ran, otherwise Long.MAX_VALUE */
    open fun nextTaskDelay(): Long = if (runNextTask()) 0 else Long.MAX_VALUE

    open fun shutdown() {}

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
