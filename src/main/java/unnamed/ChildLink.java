/*
 * Disposable handle exposing a parent CoroutineJob and a cancel that takes a cause.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

public interface ChildLink extends DisposableHandle {
    boolean cancel(Throwable cause);

    CoroutineJob getParent();
}
