/*
 * Emits values of T into a flow collector as a suspending call that takes an explicit
 * continuation.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SuspendingSource<T> {
   Object fetch(FlowCollector<? super T> collector, Continuation<? super Unit> continuation);
}
