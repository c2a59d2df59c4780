/*
 * Waits for every deferred dispatch decision and stores the resulting Booleans, in input order, in
 * the shared reference's element.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

private suspend fun eventChangeCollector(
    unsatisfiedEventsWillDispatch: Ref.ObjectRef<List<Boolean>>,
    unsatisfiedEventWillDispatchList1: List<Deferred<Boolean>>
) {
    unsatisfiedEventsWillDispatch.element = unsatisfiedEventWillDispatchList1.awaitAll()
}
