package unnamed

import kotlin.coroutines.Continuation

class SuspendBlockCoroutine(
   completion: Continuation<Any?>,
   private val block: (Any?, Continuation<Any?>) -> Any?,
   private val receiver: Any?, // receiver passed to block
) : wx1(completion) {
    /* Label has 3 states:

    * - Label 0: created, but not yet started
    * - Label 1: started, but not yet returned
    * - Any other: finished
    */
    private var label = 0

    /**
     * Label 0 starts block; label 1 is the resume after block suspended, returning the resumed
     * value as the result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                label = 1 // started
                fv.r(result)
                // Block may return a suspend marker; completion then arrives via a second call
                // with label 1.
                return block(receiver, this@SuspendBlockCoroutine)
            }
            1 -> {
                label = 2 // finished
                fv.r(result)
                return result
            }
            else -> throw error("This coroutine had already completed")
        }
    }
}
