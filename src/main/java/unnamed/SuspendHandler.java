/*
 * Item source that is also a flow collector; emit follows the Kotlin suspend convention of taking
 * a Continuation and returning Object.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

public interface SuspendHandler<T> extends ItemSource<T>, FlowCollector<T> {

    @Override
    Object emit(T value, Continuation<? super Unit> continuation);
}
